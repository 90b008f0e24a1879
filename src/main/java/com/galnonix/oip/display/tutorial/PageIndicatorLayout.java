/*
 * Shows three tappable indicators for a ViewPager and highlights the one that matches the selected
 * page. Call setViewPager before using the view: it stores the pager, registers a listener whose
 * onPageSelected calls setActive, and highlights page 0. On its first call, setActive looks up the
 * three child views and wires each one to move the pager to its index, then it restyles all three.
 * Tapping an indicator scrolls the pager, which fires onPageSelected and restyles the indicators,
 * so the highlight follows the pager and not the tap itself.
 */
package com.galnonix.oip.display.tutorial;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.utility.OipIconFont;
import com.galnonix.oip.utility.SafeClickListener;

public class PageIndicatorLayout extends LinearLayout {

    /**
     * Guards initViews so the child lookups and click listener setup run once per view instance.
     */
    private boolean initialized = false;
    private OipIconFont firstIndicator;
    private OipIconFont secondIndicator;
    private OipIconFont thirdIndicator;
    ViewPager viewPager;

    /**
     * Only page selection affects the indicators, so the scroll callbacks are left empty.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            setActive(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    public PageIndicatorLayout(Context context) {
        this(context, null);
    }

    public PageIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The children are looked up on first use and not in the constructor, because during inflation
     * the constructor runs before this layout's children are added.
     */
    private void initViews(){
        if(!initialized){
            firstIndicator = findViewById(AppResources.Id.firstPageIndicator);
            secondIndicator = findViewById(AppResources.Id.secondPageIndicator);
            thirdIndicator = findViewById(AppResources.Id.thirdPageIndicator);
            // Each indicator jumps to a fixed pager index with smooth scrolling. The handler reads
            // viewPager at click time, so setViewPager must have run by then.
            firstIndicator.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View view) {
                    viewPager.setCurrentItem(0, true);
                }
            });
            secondIndicator.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View view) {
                    viewPager.setCurrentItem(1, true);
                }
            });
            thirdIndicator.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View view) {
                    viewPager.setCurrentItem(2, true);
                }
            });
            initialized = true;
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The listener is added on each call, so passing the same pager twice registers it twice.
        this.viewPager.addOnPageChangeListener(pageChangeListener);
        // Highlights the first indicator right away, because onPageSelected is not fired for the
        // pager's starting page.
        setActive(0);
    }

    /**
     * Resets all three indicators to the inactive color and size, then gives the active ones to
     * the indicator at position. For example, position 1 enlarges and recolors the second
     * indicator and leaves the first and third inactive. Any position outside 0 to 2 leaves all
     * three inactive.
     */
    void setActive(int position) {
        initViews();
        Context context = getContext();
        int inactiveColor = ContextCompat.getColor(context, AppResources.ColorResources.inactive_page_indicator_tutorial_color);
        int activeColor = ContextCompat.getColor(context, AppResources.ColorResources.active_page_indicator_tutorial_color);
        // Sizes are read as whole pixels and applied with COMPLEX_UNIT_PX, so the dimension is not
        // scaled a second time.
        int inactiveTextSize = context.getResources().getDimensionPixelSize(AppResources.DimenResources.inactive_page_indicator_tutorial_size);
        int activeTextSize = context.getResources().getDimensionPixelSize(AppResources.DimenResources.active_page_indicator_tutorial_size);
        firstIndicator.setTextColor(inactiveColor);
        secondIndicator.setTextColor(inactiveColor);
        thirdIndicator.setTextColor(inactiveColor);
        firstIndicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, inactiveTextSize);
        secondIndicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, inactiveTextSize);
        thirdIndicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, inactiveTextSize);
        switch (position){
            case 0:
                firstIndicator.setTextColor(activeColor);
                firstIndicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, activeTextSize);
                break;
            case 1:
                secondIndicator.setTextColor(activeColor);
                secondIndicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, activeTextSize);
                break;
            case 2:
                thirdIndicator.setTextColor(activeColor);
                thirdIndicator.setTextSize(TypedValue.COMPLEX_UNIT_PX, activeTextSize);
                break;
        }
    }
}
