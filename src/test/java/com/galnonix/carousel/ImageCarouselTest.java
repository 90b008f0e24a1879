/*
 * Robolectric tests of ImageCarousel. Each test builds a real Activity, makes the carousel its
 * content, feeds it CarouselItem lists through setItems, and then reads the ViewPager, its page
 * views and the IndicatorsLayout children. After every change, idle() advances the main looper so
 * that work posted by the carousel has run before anything is asserted. The first test also drives
 * paging through onTick and setSelectedPage, and checks that a second setItems call rebuilds the
 * indicators. The other two tests cover a single page and the shouldHideIndicator attribute.
 */
package com.galnonix.carousel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageCarouselTest {

    /**
     * Advances Robolectric's paused main looper by 500 ms of simulated time, which runs every task
     * posted or delayed within that window, so the views are settled before the asserts read them.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Returns the index of the first child whose selected flag is set, or -1 when none is, so "no
     * active dot" stays distinct from dot 0.
     */
    private static int selectedIndicator(IndicatorsLayout indicators) {
        for (int i = 0; i < indicators.getChildCount(); i++) {
            if (indicators.getChildAt(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void showsOnePagePerItemWithAnIndicatorThatFollowsThePager() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageCarousel carousel = new ImageCarousel(activity);
        activity.setContentView(carousel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        List<Integer> clicked = new ArrayList<>();

        // Three items, where only the first has a title, a subtitle and a true flag. The listener
        // records each clicked position so the test can check which page reported a click.
        carousel.setItems(Arrays.asList(
                new CarouselItem("", "Summer drop", "Three new looks", true),
                new CarouselItem(""),
                new CarouselItem("")), (context, position) -> clicked.add(position));
        idle();

        ViewPager pager = carousel.findViewById(R.id.mediaViewPager);
        IndicatorsLayout indicators = carousel.findViewById(R.id.indicators);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(3, indicators.getChildCount());
        assertEquals(View.VISIBLE, indicators.getVisibility());
        // Before any paging, the first dot must be the selected one.
        assertEquals(0, selectedIndicator(indicators));

        View firstPage = pager.getChildAt(0);
        assertEquals("Summer drop", ((TextView) firstPage.findViewById(R.id.textViewCarouselTitle)).getText().toString());
        assertEquals(View.VISIBLE, firstPage.findViewById(R.id.textViewCarouselSubtitle).getVisibility());
        assertEquals(View.VISIBLE, firstPage.findViewById(R.id.buttonPlay).getVisibility());
        // A click on the page view itself must reach the listener with position 0.
        firstPage.performClick();
        assertEquals(Arrays.asList(0), clicked);

        // A single tick is expected to move the selection from page 0 to page 1.
        carousel.onTick();
        idle();
        assertEquals(1, selectedIndicator(indicators));

        // A direct jump to the last page; the indicator must follow the pager, not only the ticks.
        carousel.setSelectedPage(2);
        idle();
        assertEquals(2, selectedIndicator(indicators));

        // The items are replaced while page 2 is selected. The new list has two pages, so index 2
        // no longer exists, and the new first dot (index 0) must become active rather than staying
        // past the end.
        carousel.setItems(Arrays.asList(new CarouselItem("", "Autumn drop", "", false), new CarouselItem("")), null);
        idle();
        assertEquals(2, indicators.getChildCount());
        assertEquals("the new first page's indicator is active", 0, selectedIndicator(indicators));
    }

    @Test
    public void aSinglePageHidesItsIndicatorAndGradient() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageCarousel carousel = new ImageCarousel(activity);
        activity.setContentView(carousel);

        carousel.setItems(Arrays.asList(new CarouselItem("")), null);
        idle();

        ViewPager pager = carousel.findViewById(R.id.mediaViewPager);
        IndicatorsLayout indicators = carousel.findViewById(R.id.indicators);
        assertEquals(1, pager.getAdapter().getCount());
        // With one item the strip is INVISIBLE rather than GONE, while the page's gradient is
        // GONE.
        assertEquals(View.INVISIBLE, indicators.getVisibility());
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.carouselGradient).getVisibility());
    }

    @Test
    public void theHideIndicatorAttributeRemovesTheIndicators() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Robolectric builds the attribute set as if it had been inflated from XML, with
        // shouldHideIndicator set to true and an aspect ratio of 1:1.
        ImageCarousel carousel = new ImageCarousel(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.shouldHideIndicator, "true").addAttribute(R.attr.aspectRatio, "1:1").build());
        activity.setContentView(carousel);

        carousel.setItems(Arrays.asList(new CarouselItem(""), new CarouselItem("")), null);
        idle();

        IndicatorsLayout indicators = carousel.findViewById(R.id.indicators);
        // Unlike the single-page case, the attribute gives GONE and no indicator children at all,
        // even though there are two items.
        assertEquals(View.GONE, indicators.getVisibility());
        assertEquals(0, indicators.getChildCount());
    }
}
