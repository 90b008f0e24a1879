/*
 * Drives the social sign-in screen inside RecordingOnboardingActivity. openSocialScreen builds the
 * host and opens SocialNetworkSignInFragment. answerGoogle clicks the Google button, answers the
 * picker request it started, and drains the main looper so the screen reacts before the asserts
 * run.
 */
package com.galnonix.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.internal.FacebookInitProvider;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Social sign-in: a cancelled Google picker (the signed-in path runs from the launcher in OnboardingSignInTest). */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {

    private static RecordingOnboardingActivity openSocialScreen() {
        // The Facebook SDK's init provider is registered first, so the SDK is set up before the
        // screen with its buttons is created.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        RecordingOnboardingActivity activity = Robolectric.buildActivity(RecordingOnboardingActivity.class).setup().get();
        activity.open(SocialNetworkSignInFragment.class);
        return activity;
    }

    private static void answerGoogle(RecordingOnboardingActivity activity, Intent result) {
        activity.findViewById(R.id.googleLoginButton).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // RESULT_OK is sent even for a cancel: the outcome travels only in the Status placed in
        // the result intent's extra.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cancelledGooglePickerShowsTheSignInError() {
        RecordingOnboardingActivity activity = openSocialScreen();
        answerGoogle(activity, new Intent().putExtra("googleSignInStatus", new Status(CommonStatusCodes.CANCELED)));
        assertEquals(activity.getString(R.string.error_during_sing_in), ShadowToast.getTextOfLatestToast());
        // An empty call map shows that no login back-end was called after the cancel.
        assertTrue(activity.calls.isEmpty());
    }
}
