/*
 * Hosts a ViewPager image carousel with page indicators and auto-scroll. The constructor inflates
 * the layout and applies the XML aspect ratio (16:9 by default) and hide-indicator attribute. It
 * then attaches the adapter, swaps in a FixedDurationScroller by reflection, wires the indicators,
 * and creates an AutoScrollTimer with a 4000 ms interval and a 6000 ms resume delay. setItems
 * rebuilds the pages when the list changes; the first page's image load starts auto-scroll, and
 * each tick moves the pager forward one position. Touch down pauses scrolling, and touch up or
 * cancel resumes it. Attaching to and detaching from the window resume and pause it as well.
 */
package com.galnonix.carousel;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ImageCarousel extends LinearLayout implements AutoScrollTimer.TickListener {

    private List<CarouselItem> items = new ArrayList<>();
    /**
     * Read from the XML attributes in applyAspectRatio, so that call must come before
     * setupShouldHideIndicator in the constructor.
     */
    private boolean shouldHideIndicator;

    public ImageCarousel(@NonNull Context context) {
        this(context, null);
    }

    public ImageCarousel(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageCarousel(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaching the inflated layout to this view lets the findViewById calls below find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.octopus_carousel_layout, this, true);
        applyAspectRatio(context, attrs, defStyleAttr);
        adapter = new CarouselPagerAdapter();
        viewPager = findViewById(R.id.mediaViewPager);
        viewPager.setAdapter(adapter);
        // Runs after setAdapter; if the reflection fails, the pager keeps its own scroller.
        setPageScrollDuration();
        // The touch handler returns false, so the pager still handles the swipe itself.
        viewPager.setOnTouchListener((v, event) -> handleTouch(v, event));

        IndicatorsLayout indicatorsLayout = findViewById(R.id.indicators);
        // The adapter must already be set on the pager, or setViewPager throws
        // IllegalStateException.
        indicatorsLayout.setViewPager(viewPager);

        setupShouldHideIndicator(indicatorsLayout, shouldHideIndicator);

        autoScroll = new AutoScrollTimer(4000, 6000, this);
    }

    private boolean handleTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            autoScroll.resume();
        }
        // Returning false leaves the event to the pager.
        return false;
    }

    private void applyAspectRatio(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CarouselAttributes, defStyleAttr, 0);
        String aspectRatio = attributes.getString(R.styleable.CarouselAttributes_aspectRatio);

        if (TextUtils.isEmpty(aspectRatio))
            aspectRatio = "16:9";

        shouldHideIndicator = attributes.getBoolean(R.styleable.CarouselAttributes_shouldHideIndicator, false);
        ConstraintLayout constraintLayout = findViewById(R.id.constraintLayout);
        ConstraintSet set = new ConstraintSet();
        set.clone(constraintLayout);
        set.setDimensionRatio(R.id.mediaViewPager, aspectRatio);
        set.applyTo(constraintLayout);
    }

    @VisibleForTesting
    public void setupShouldHideIndicator(@NonNull IndicatorsLayout indicatorsLayout, boolean shouldHideIndicator) {
        // Hiding the indicators also shows the gradient and disables them; when the flag is false
        // nothing here changes.
        if (shouldHideIndicator) {
            findViewById(R.id.carouselGradient).setVisibility(View.VISIBLE);
            indicatorsLayout.disable();
            indicatorsLayout.setVisibility(View.GONE);
        }
    }

    public void setPageScrollDuration() {
        try {
            // Replaces ViewPager's private mScroller field so every page change scrolls with the
            // fixed duration; if the field is missing or blocked, the stack trace is printed and
            // the default scroller stays.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(getContext());
            field.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void addPage(@NonNull CarouselPageView pageView) {
        adapter.addPage(pageView);
    }

    public void clearPages() {
        adapter.clearPages();
        // Removing the pager's children as well drops the old page views at once, without waiting
        // for the pager to react to the change.
        viewPager.removeAllViews();
    }

    private CarouselPagerAdapter adapter;
    private ViewPager viewPager;
    private AutoScrollTimer autoScroll;

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        // Pauses auto-scroll on any touch down inside the carousel; returning false lets the
        // children still receive the gesture.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            autoScroll.pause();
        }
        return false;
    }

    @Override
    public void onTick() {
        // With two or more pages the adapter reports Integer.MAX_VALUE positions, so adding one
        // keeps moving forward and wraps through the pages by modulo.
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }


    public void setItems(@NonNull List<CarouselItem> items, @Nullable OnItemClickListener clickListener) {
        // List.equals uses CarouselItem.equals, so a list with the same items in the same order
        // leaves the pages untouched.
        if (this.items.equals(items)) return;

        // The list is copied, so later changes to the caller's list do not reach the carousel.
        this.items = new ArrayList<>(items);
        viewPager.setVisibility(View.INVISIBLE);
        clearPages();
        populatePages(clickListener);
        // Keep the pager hidden for a short while after the new pages are added.
        postDelayed(() -> showViewPager(), 150);
    }

    private void showViewPager() {
        viewPager.setVisibility(View.VISIBLE);
    }

    private void populatePages(OnItemClickListener clickListener) {
        for (CarouselItem item : items) {
            CarouselPageView pageView = new CarouselPageView(getContext(), item);
            // indexOf uses equals, so an item equal to the first one also gets the listener that
            // starts auto-scroll.
            if (items.indexOf(item) == 0) {
                // Auto scroll starts once the first page has finished loading.
                pageView.setLoadingListener(() -> startAutoScroll());
            }

            if (clickListener != null) {
                // Each page's listener reports the index of its item through onPageClicked.
                pageView.setClickListener(v -> onPageClicked(clickListener, item, v));
            }

            addPage(pageView);
        }
    }

    private void startAutoScroll() {
        autoScroll.start();
    }

    private void onPageClicked(OnItemClickListener clickListener, CarouselItem item, View v) {
        // indexOf returns the first equal item, so a duplicate reports the index of its first
        // occurrence.
        clickListener.onItemClicked(getContext(), items.indexOf(item));
    }

    public void setSelectedPage(int page) {
        // Offsets into the looping pages so the pager can scroll in both directions.
        viewPager.setCurrentItem(adapter.getPageCount() * 10 + page);
    }

    public interface OnItemClickListener {
        void onItemClicked(@NonNull Context context, int position);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resume only acts if auto-scroll was started before and is not running, so reattaching
        // restarts ticks after the resume delay.
        autoScroll.resume();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pausing on detach cancels the tick timer, so no ticks are posted for a detached view.
        autoScroll.pause();
        super.onDetachedFromWindow();
    }
}
