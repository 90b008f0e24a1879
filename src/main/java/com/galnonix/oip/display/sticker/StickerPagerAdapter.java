/*
 * Supplies a ViewPager with one StickersPageView per pack and hands each page the shared tap
 * callback. The page view is itself the object the pager tracks. setPacks swaps the list and
 * notifies the pager. Because every item reports POSITION_NONE, all current pages are then
 * destroyed and rebuilt from the new list.
 */
package com.galnonix.oip.display.sticker;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.galnonix.oip.listener.PathCallback;

import java.util.ArrayList;
import java.util.List;

public class StickerPagerAdapter extends PagerAdapter {
    private PathCallback callback;
    private List<StickerPack> packs;

    StickerPagerAdapter(PathCallback callback) {
        packs = new ArrayList<>();
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return packs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page titles are just the index as text; StickerLayout replaces the tab contents with
        // thumbnail views.
        return String.valueOf(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        StickersPageView view = new StickersPageView(container, packs.get(position), callback);
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object is the view itself, so the match is by equality.
        return view.equals(object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Pages hold their pack, so they are recreated whenever the packs change.
        return POSITION_NONE;
    }

    void setPacks(List<StickerPack> packs) {
        // The caller's list is stored as is, not copied.
        this.packs = packs;
        notifyDataSetChanged();
    }
}
