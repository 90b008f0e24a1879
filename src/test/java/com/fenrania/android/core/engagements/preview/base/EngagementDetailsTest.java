/*
 * Hosts the engagement details fragment in a plain FragmentActivity, gives its view model an
 * EngagementModel, and checks the title shown and the toast from the activate button. The fragment
 * is built around the same view model instance that the test later updates, so the update reaches
 * the fragment once the main looper runs.
 */
package com.fenrania.android.core.engagements.preview.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fenrania.android.core.engagements.preview.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Engagement details: shown when the engagement arrives, and activated from its button. */
@RunWith(RobolectricTestRunner.class)
public class EngagementDetailsTest {

    @Test
    public void detailsFollowTheModelAndActivate() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EngagementViewModel viewModel = new EngagementViewModel();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, EngagementDetailsFragment.newInstance(viewModel), EngagementDetailsFragment.TAG)
                .commitNow();

        // The model is built through its Parcelable creator; the first string written is the title
        // the assertion expects.
        Parcel parcel = Parcel.obtain();
        parcel.writeString("Summer quiz");
        parcel.writeString("Answer three questions");
        parcel.writeString("https://cdn.example.org/quiz.png");
        // The parcel is rewound to the start so the creator reads the values from the beginning.
        parcel.setDataPosition(0);
        viewModel.setValue(EngagementModel.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        // The view model's update is delivered on the main looper, so the looper is idled before
        // the title is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Summer quiz", ((TextView) activity.findViewById(R.id.textCardTitle)).getText().toString());
        activity.findViewById(R.id.buttonActivate).performClick();
        assertEquals("Engagement activated!", ShadowToast.getTextOfLatestToast());
    }
}
