/*
 * Exercises reusable UI pieces on a bare FragmentActivity: a dialog fragment filled from an
 * argument bundle, an end-date view that shows a date, a countdown or fixed texts, a two-part
 * points view and a collapsible description. Each view is created directly in code and read back
 * through its child views. The dialog's positive action is swapped for a counting listener, so
 * debouncing shows up as counts. Time-dependent behaviour is driven by advancing the paused main
 * looper rather than by waiting.
 */
package com.fenrania.android.core.engagements.preview.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenrania.android.core.engagements.preview.R;
import com.fenrania.android.core.engagements.preview.utility.dialog.OipDialogRedesign;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Date;

/** The dialog and view toolkit the app's screens are built from. */
@RunWith(RobolectricTestRunner.class)
public class ToolkitTest {

    /** One of the app's dialogs: its positive button counts the accepted taps. */
    public static class CountingDialog extends OipDialogRedesign {
        /**
         * Incremented only by taps the debounced listener lets through.
         */
        int confirmed;

        @Override
        protected DebouncedClickListener createPositiveListener() {
            return new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    confirmed++;
                }
            };
        }
    }

    private static FragmentActivity activity() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        return activity;
    }

    /** The dialog shows what it is given, hides what is empty, and takes one tap per 600 ms. */
    @Test
    public void dialogBindsItsModelAndDebouncesTaps() {
        FragmentActivity activity = activity();
        CountingDialog dialog = new CountingDialog();
        // The empty second argument is the one whose view is later expected to be hidden.
        dialog.setArguments(OipDialogRedesign.getBundleWithData("Leave the channel?", "", "Leave", "Stay"));
        dialog.show(activity.getSupportFragmentManager(), "CountingDialog");
        shadowOf(Looper.getMainLooper()).idle();
        View view = dialog.getView();
        assertEquals("Leave the channel?", ((TextView) view.findViewById(R.id.dialogTitle)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.dialogText).getVisibility());
        assertEquals("Stay", ((TextView) view.findViewById(R.id.buttonNegative)).getText().toString());

        View positive = view.findViewById(R.id.buttonPositive);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        positive.performClick();
        // The immediate second tap is dropped, so only one confirmation is counted.
        positive.performClick();
        assertEquals(1, dialog.confirmed);
        // After 600 ms more of looper time a tap counts again, so the debounce window is no longer
        // than 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        positive.performClick();
        assertEquals(2, dialog.confirmed);

        view.findViewById(R.id.buttonNegative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The negative button dismisses the dialog, and after the looper runs the fragment is no
        // longer added.
        assertFalse(dialog.isAdded());
    }

    /** The end date: a day far off, a countdown in the last 24 hours, none past 2150. */
    @Test
    public void expirationDateShowsDateCountdownOrNone() {
        ExpirationDateView view = new ExpirationDateView(activity());
        TextView text = view.findViewById(R.id.endDateTextView);
        // 1,900,000,000,000 % 86,400,000 is 64,000,000, so subtracting it gives midnight UTC of
        // that day, and adding 43,200,000 ms (12 hours) moves it to noon, keeping the same
        // calendar date in any zone within 12 hours of UTC.
        view.setExpirationDate(new Date(1_900_000_000_000L + 43_200_000L - 1_900_000_000_000L % 86_400_000L));
        assertEquals("Ends 17.03.2030", text.getText().toString());

        // 3,723,000 ms is 1 h 2 min 3 s, and after 1.5 s of looper time the exact second may vary,
        // so only the prefix is matched.
        view.setExpirationDate(new Date(System.currentTimeMillis() + 3_723_000L));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(text.getText().toString().startsWith("Ends in 01:02:0"));
        // Two hours later the end has passed and the countdown shows its final text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        assertEquals("Expired", text.getText().toString());

        // 6,000,000,000,000 ms is about 190 years after 1970, past the 2150 limit.
        view.setExpirationDate(new Date(6_000_000_000_000L));
        assertEquals("No end date", text.getText().toString());
    }

    /** A far end date set while a countdown runs stays shown; the countdown stops. */
    @Test
    public void farEndDateReplacesARunningCountdown() {
        ExpirationDateView view = new ExpirationDateView(activity());
        TextView text = view.findViewById(R.id.endDateTextView);
        view.setExpirationDate(new Date(System.currentTimeMillis() + 3_723_000L));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        view.setExpirationDate(new Date(1_900_000_000_000L + 43_200_000L - 1_900_000_000_000L % 86_400_000L));
        // If the countdown kept ticking, two hours would have turned the text into "Expired", so
        // the unchanged date shows it stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        assertEquals("Ends 17.03.2030", text.getText().toString());
    }

    /** Bonus and carrier points: each shown only with points and a label, "&" only between both. */
    @Test
    public void bonusPointsShowWhatIsEarned() {
        BonusPointsView view = new BonusPointsView(activity());
        view.setBonusPointsText(50, "pts");
        // Zero carrier points hide that part, and with it the ampersand.
        view.setCarrierPointsText(0, "carrier pts");
        assertEquals("50 pts", ((TextView) view.findViewById(R.id.bonusPointsTextView)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.ampersandTextView).getVisibility());
        view.setCarrierPointsText(10, "carrier pts");
        assertEquals(View.VISIBLE, view.findViewById(R.id.ampersandTextView).getVisibility());
        view.setBonusPointsText(0, "pts");
        // With zero bonus points and an empty carrier label neither part qualifies, so the whole
        // view is hidden.
        view.setCarrierPointsText(10, "");
        assertEquals(View.GONE, view.getVisibility());
    }

    /** A long description is cut to its lines with "read more", and opens on a tap. */
    @Test
    public void longDescriptionExpandsOnTap() {
        FragmentActivity activity = activity();
        ExpandableDescriptionView view = new ExpandableDescriptionView(activity);
        // The view is attached as content so that running the looper lays it out and its line
        // count is known.
        activity.setContentView(view);
        view.setText("One\nTwo\nThree\nFour\nFive");
        shadowOf(Looper.getMainLooper()).idle();
        TextView button = view.findViewById(R.id.actionButton);
        assertEquals("Read more", button.getText().toString());
        // Five lines are collapsed to three until the button is tapped.
        assertEquals(3, view.getMaxLines());
        button.performClick();
        assertTrue(view.isExpanded());
        assertEquals("Less", button.getText().toString());
    }
}
