/*
 * Shows a row of indicator images that mirrors the real page count of a CarouselPagerAdapter. A
 * data-set observer adds or removes indicator views when the adapter changes, and a page-change
 * listener highlights position % pageCount. disable() removes the indicators, and after it neither
 * callback changes them. setViewPager must be given a pager whose adapter is already set and is a
 * CarouselPagerAdapter.
 */
package com.galnonix.carousel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

public class IndicatorsLayout extends LinearLayout {

    /**
     * Set by setViewPager; refreshIndicators reads the real page count from it.
     */
    CarouselPagerAdapter pagerAdapter;
    /**
     * The number of indicator views currently in the row, which is also the modulus for looping
     * positions.
     */
    int pageCount;
    boolean disabled;
    /**
     * The child currently highlighted, or null when none is.
     */
    ImageView selectedView;
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(final int position) {
            if (pageCount == 0 || disabled) return;
            if (disabled) return;

            // Maps the looping pager position to a real page; with 3 pages, position 32 highlights
            // indicator 2.
            setActive(position % pageCount);
        }

        @Override
        public void onPageScrollStateChanged(final int state) {

        }
    };
    private DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Once disabled, data changes no longer rebuild the removed indicators.
            if (!disabled) refreshIndicators();
        }
    };
    /**
     * Both drawables are loaded once, when the view is constructed.
     */
    private Drawable activeDrawable = ContextCompat.getDrawable(getContext(), R.drawable.indicator_active);
    private Drawable inactiveDrawable = ContextCompat.getDrawable(getContext(), R.drawable.indicator_inactive);

    public IndicatorsLayout(@NonNull Context context) {
        this(context, null);
    }

    public IndicatorsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(@NonNull ViewPager viewPager) {
        viewPager.addOnPageChangeListener(pageChangeListener);
        if (viewPager.getAdapter() == null)
            throw new IllegalStateException("You must provide an adapter to the view pager");
        // The adapter must be a CarouselPagerAdapter or this cast throws ClassCastException.
        pagerAdapter = (CarouselPagerAdapter) viewPager.getAdapter();
        pagerAdapter.registerDataSetObserver(dataSetObserver);
    }

    public void disable() {
        disabled = true;
        removeAllViews();
    }

    protected void refreshIndicators() {
        int newPageCount = pagerAdapter.getPageCount();
        // Only the difference is inflated; going from 2 pages to 5 adds 3 indicators to the end.
        if (newPageCount > pageCount) {
            for (int i = 0; i < newPageCount - pageCount; i++) {
                LayoutInflater.from(getContext()).inflate(R.layout.indicator_image, this, true);
            }
        } else if (newPageCount < pageCount) {
            for (int i = 0; i < pageCount - newPageCount; i++) {
                // Views are removed from the front; if the highlighted one goes, the reference is
                // cleared so a new one can be chosen below.
                if (getChildAt(0) == selectedView) selectedView = null;
                removeViewAt(0);
            }
        }
        // With 0 or 1 pages the row is hidden but still takes up its space.
        if (newPageCount <= 1) {
            setVisibility(View.INVISIBLE);
        } else {
            setVisibility(View.VISIBLE);
        }
        pageCount = newPageCount;
        // Highlights the first indicator when nothing is highlighted, for example after all pages
        // were cleared and refilled.
        if (selectedView == null && pageCount > 0 && !disabled) {
            setActive(0);
        }
    }

    void setActive(final int position) {
        if (selectedView != null) {
            selectedView.setImageDrawable(inactiveDrawable);
            selectedView.setSelected(false);
        }

        // getChildAt returns null when position is out of range; then nothing new is highlighted
        // and selectedView keeps its old, now deselected view.
        ImageView newActiveView = (ImageView) getChildAt(position);
        if (newActiveView != null) {
            newActiveView.setImageDrawable(activeDrawable);
            newActiveView.setSelected(true);
            selectedView = newActiveView;
        }
    }
}
