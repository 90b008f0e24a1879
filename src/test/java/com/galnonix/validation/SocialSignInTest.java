package com.galnonix.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Social sign-in: Google's account picker answers, and the account goes to the app's back end. */
@RunWith(RobolectricTestRunner.class)
public class SocialSignInTest {

    private static RecordingOnboardingActivity openSocialScreen() {
        FacebookSdk.setApplicationId("1234567890");
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication());
        RecordingOnboardingActivity activity = Robolectric.buildActivity(RecordingOnboardingActivity.class).setup().get();
        activity.open(SocialNetworkSignInFragment.class);
        return activity;
    }

    private static void answerGoogle(RecordingOnboardingActivity activity, Intent result) {
        activity.findViewById(R.id.googleLoginButton).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void googleAccountIsSignedInAndTheAppStarts() {
        RecordingOnboardingActivity activity = openSocialScreen();
        assertTrue(activity.viewModel.isTermsAccepted());
        answerGoogle(activity, new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(new Account("ada@example.org", "com.google")))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        GoogleSignInAccount account = (GoogleSignInAccount) activity.calls.get("loginWithGoogle")[0];
        assertEquals("ada@example.org", account.getEmail());
        activity.answer("loginWithGoogle", 6);
        assertTrue(activity.firstScreenShown);
    }

    @Test
    public void cancelledGooglePickerShowsTheSignInError() {
        RecordingOnboardingActivity activity = openSocialScreen();
        answerGoogle(activity, new Intent().putExtra("googleSignInStatus", new Status(CommonStatusCodes.CANCELED)));
        assertEquals(activity.getString(R.string.error_during_sing_in), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.calls.isEmpty());
    }
}
