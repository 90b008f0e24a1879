/*
 * Checks Tooltip together with TooltipPreferenceStore. A tooltip built on an anchor shows its text
 * in a PopupWindow, and its show listener marks the key as shown, after which the store refuses
 * that key. Dismissing a key also makes the store refuse it, while other keys stay allowed.
 */
package com.galnonix.android.viewutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TooltipTest {

    @Test
    public void aOneTimeTooltipShowsBesideItsAnchorUntilMarkedShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button anchor = new Button(activity);
        activity.setContentView(anchor);
        // Runs pending main-thread work so the anchor is laid out before the tooltip is shown
        // against it.
        shadowOf(Looper.getMainLooper()).idle();
        TooltipPreferenceStore store = new TooltipPreferenceStore(activity);
        List<String> events = new ArrayList<>();

        assertTrue(store.shouldShow("tooltip_scan"));
        Tooltip tooltip = new Tooltip.TooltipBuilder(activity)
                .anchor(anchor)
                .gravity(Gravity.BOTTOM)
                .setText("Tap to scan")
                .onShowListener(shown -> {
                    events.add("shown");
                    // The key is marked inside the show listener, so the store changes only once
                    // the popup has shown.
                    store.markShown("tooltip_scan");
                })
                .onDismissListener(dismissed -> events.add("dismissed"))
                .build();
        tooltip.show();

        PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(tooltip.isShowing());
        // The popup's content view is a ViewGroup whose first child is the TextView holding the
        // text.
        assertEquals("Tap to scan", ((TextView) ((android.view.ViewGroup) popup.getContentView()).getChildAt(0)).getText().toString());
        // A new store built on the same activity sees the mark, so the mark is not held only in
        // the first store instance.
        assertFalse(new TooltipPreferenceStore(activity).shouldShowTooltip("tooltip_scan"));

        tooltip.dismiss();
        // The listeners fire in order: show, then dismiss.
        assertEquals(List.of("shown", "dismissed"), events);
    }

    @Test
    public void aDismissedTooltipIsNotShownAgain() {
        // The activity is only built, not set up, because the store needs nothing more than a
        // Context.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        TooltipPreferenceStore store = new TooltipPreferenceStore(activity);

        store.onTooltipDismissed("promo");

        assertFalse(store.shouldShow("promo"));
        // Dismissing one key leaves other keys showable.
        assertTrue(store.shouldShow("stamps"));
    }
}
