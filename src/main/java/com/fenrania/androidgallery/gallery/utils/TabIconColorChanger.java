/*
 * Fades the icons of a TabLayout's tabs as a ViewPager moves, so the current page's icon is fully
 * opaque and every other icon is half transparent. The constructor and onPageSelected reset all
 * icons from the settled page, while onPageScrolled cross-fades the icon at the scroll position
 * with the one to its right. The two icon views are cached until the scroll position changes. Each
 * tab must have a custom view containing R.id.tabIcon, or the lookups fail.
 */
package com.fenrania.androidgallery.gallery.utils;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.fenrania.androidgallery.R;
import com.google.android.material.tabs.TabLayout;

public class TabIconColorChanger implements ViewPager.OnPageChangeListener {

    private static final String TAG = "TabIconColorChanger";

    private final static float ALPHA_START_VALUE = 1.0f;
    private final static float ALPHA_END_VALUE = 0.5f;
    private final static float OFFSET_DIVIDER = 2.0f;
    private final static int MAX_POSITION_OFFSET = 1;

    @NonNull
    private final TabLayout tabLayout;

    private int pageSelected = 0;
    /**
     * Starts at -1, which is not a page index, so the first scroll always loads the two icon
     * views.
     */
    private int targetIconPosition = -1;
    private View nextIcon;
    private View icon;

    public TabIconColorChanger(@NonNull TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        updateTabColor();
    }

    @Override
    public void onPageScrolled(
        int position,
        float positionOffset,
        int positionOffsetPixels
    ) {

        // At offset 0 the pager rests exactly on a page, and alphas are left to updateTabColor.
        if (positionOffset > 0) {
            updateTargetIcons(position);
            // At offset 0.5 the left icon gets 1.0 - 0.25 = 0.75 and the right icon 0.5 + 0.25 =
            // 0.75; as the offset nears 1 they approach 0.5 and 1.0.
            icon.setAlpha(ALPHA_START_VALUE - positionOffset / OFFSET_DIVIDER);
            nextIcon.setAlpha(ALPHA_END_VALUE + positionOffset / OFFSET_DIVIDER);
        }
    }

    @Override
    public void onPageSelected(int position) {
        pageSelected = position;
        updateTabColor();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // N.B. Unused
    }

    private void updateTabColor() {
        TabLayout.Tab selectedTab = tabLayout.getTabAt(pageSelected);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // The selected tab is found by reference comparison against the tab at pageSelected.
            tab.getCustomView().findViewById(R.id.tabIcon).setAlpha(tab != selectedTab ? ALPHA_END_VALUE : ALPHA_START_VALUE);
        }
    }

    private void updateTargetIcons(int position) {
        if (position == targetIconPosition) {
            return;
        }
        targetIconPosition = position;
        nextIcon = tabLayout.getTabAt(targetIconPosition + MAX_POSITION_OFFSET).getCustomView().findViewById(R.id.tabIcon);
        icon = tabLayout.getTabAt(targetIconPosition).getCustomView().findViewById(R.id.tabIcon);
    }
}
