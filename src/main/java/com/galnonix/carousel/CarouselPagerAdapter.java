/*
 * Adapts the carousel pages to a ViewPager. With two or more pages it reports Integer.MAX_VALUE
 * positions and maps each one back to a real page by modulo, so the pager can keep scrolling
 * forward. getPageCount gives the real count for indicators and offsets. Each instantiateItem
 * builds a fresh view from its CarouselPageView.
 */
package com.galnonix.carousel;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class CarouselPagerAdapter extends PagerAdapter {

    private ArrayList<CarouselPageView> pages = new ArrayList<>();

    void addPage(CarouselPageView page) {
        pages.add(page);
        // Each change notifies the pager and any registered observer, such as IndicatorsLayout.
        notifyDataSetChanged();
    }

    void clearPages() {
        pages.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (pages.size() == 0) {
            return 0;
        } else if (pages.size() == 1) {
            return 1;
        } else {
            // A single page is not repeated, so it cannot be swiped around.
            return Integer.MAX_VALUE;
        }
    }

    int getPageCount() {
        return pages.size();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // For example, with 3 pages position 31 maps to page 1; getCount returns 0 for no pages,
        // so the pager never asks for a position then.
        int rotatedPosition = position % pages.size();

        CarouselPageView page = pages.get(rotatedPosition);
        // The single-page flag lets the page hide its gradient when it has no title.
        View pageView = page.createView(pages.size() == 1);
        container.addView(pageView);
        return pageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Makes the pager recreate its pages whenever the data set changes.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the view itself as the key, so identity comparison is enough.
        return view == o;
    }
}
