/*
 * Drives OnboardingActivity through its sign-in paths against the main API stub, then checks the
 * stored sign-in state and the screens started afterwards. Phone sign-in is walked through the UI:
 * toSmsCodeScreen clicks through to the code screen, and smsArrives delivers the code by
 * broadcast. The e-mail, password-reset and name-only sign-up tests call the activity's methods
 * directly and pass states::add as the callback, so awaitState can poll the states list for the
 * value each step reports. The social tests reach the social fragment through openSocialScreen and
 * answer the provider's started activity with a made-up result; signedIn tells whether an auth
 * token is stored.
 */
package com.galnonix.oip.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnonix.oip.app.payment.AppSubscriptionActivity;
import com.galnonix.oip.app.video.VideoPreviewActivity;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.display.tutorial.TutorialActivity;
import com.facebook.FacebookActivity;
import com.fenrania.influencer.aylenmilla.enduser.R;
import com.galnonix.validation.SocialNetworkSignInFragment;
import com.galnonix.validation.ValidationViewModel;
import com.galnonix.validation.permission.PermissionActivity;
import com.galnonix.validation.permission.PermissionModel;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** Sign-in on the launcher against the main API stub, then the routing that follows it. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingSignInTest extends StartStubs {
    /**
     * Holds every state value the callbacks report, in arrival order; JUnit creates a new test
     * instance for each test method, so the list starts empty in each test.
     */
    private final List<Integer> states = new ArrayList<>();

    private OnboardingActivity start() {
        return Robolectric.buildActivity(OnboardingActivity.class).setup().get();
    }

    /**
     * Passes once the value appears anywhere in the list, so waiting for a value that was already
     * reported returns at once.
     */
    private void awaitState(int state) {
        await(() -> states.contains(state));
    }

    private boolean signedIn() {
        return !TextUtils.isEmpty(PreferenceUtility.getAuthTokenKey(app));
    }

    /**
     * Idling the main looper after the click lets posted fragment transactions and dialogs take
     * effect before the next step.
     */
    private static void forward(OnboardingActivity activity) {
        activity.findViewById(R.id.forwardIconFont).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A new user on the launcher: welcome, terms, the permission screen's OK (which leads on to the
     * name alone), the name, the number confirmed, then the screen that waits for the SMS code.
     */
    private OnboardingActivity toSmsCodeScreen(String number) {
        OnboardingActivity activity = start();
        forward(activity);
        forward(activity);
        // The second forward starts PermissionActivity for a result; its intent is kept so the
        // result can be answered, and the same start is also drained from the plain
        // started-activity queue.
        Intent permissions = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PermissionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The permissions are granted before the OK result, so the activity finds them held when
        // it handles that result.
        for (PermissionModel model : activity.getPermissionModels()) {
            shadowOf(app).grantPermissions(model.getPermission());
        }
        shadowOf(activity).receiveResult(permissions, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        // After the OK, nothing else is started and the activity stays open, because the flow
        // continues to the name fragment inside it.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.usernameEditText)).setText("Ada");
        forward(activity);
        // Country code 49 is set on the view model directly, and the typed number is appended to
        // it, for example 49 and 1701234567 giving 491701234567, the number the stub is asked
        // about later.
        ViewModelProviders.of(activity).get(ValidationViewModel.class).getPhoneNumber().setCountryCode(49);
        ((EditText) activity.findViewById(R.id.phoneNumberEditText)).setText(number);
        forward(activity);
        ((AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ConfirmPhoneNumberDialog"))
                .getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Both conditions are needed: the code field must exist and be enabled before the SMS is
        // sent.
        await(() -> activity.findViewById(R.id.validationCodeEditText) != null
                && activity.findViewById(R.id.validationCodeEditText).isEnabled());
        return activity;
    }

    /** The SMS Retriever hands the app the SMS with the code. */
    private void smsArrives(String code) {
        // The bundle carries what an SMS Retriever broadcast holds: a success Status and the
        // message text, with the code inside it.
        Bundle sms = new Bundle();
        sms.putParcelable(SmsRetriever.EXTRA_STATUS, Status.RESULT_SUCCESS);
        sms.putString(SmsRetriever.EXTRA_SMS_MESSAGE, "Your code is " + code);
        app.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(sms));
    }

    /** Phone and SMS code (the user-account variant, as ums_sms_validation_enabled chooses), then video, tutorial, subscription. */
    @Test
    public void phoneNumberAndSmsCodeThenTheRoutingAfterThePermissionScreen() {
        OnboardingActivity activity = toSmsCodeScreen("1701234567");
        // The stub reports the code it sent to the full number, so the correct code can be
        // delivered.
        smsArrives(mainApi.smsCodeSentTo("491701234567"));
        // Sign-in finishes asynchronously, and the first started activity marks its end; peek
        // leaves that activity in the queue for the assertion below.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(signedIn());
        assertEquals("491701234567", PreferenceUtility.getMdn(app));

        assertEquals(VideoPreviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A RESULT_OK for request code 2020 makes the activity start the tutorial, and one for
        // 2019 then leads to the subscription screen and finishes the sign-in.
        activity.onActivityResult(2020, Activity.RESULT_OK, null);
        assertEquals(TutorialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onActivityResult(2019, Activity.RESULT_OK, null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("in-app purchases are on and the user has not subscribed",
                AppSubscriptionActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** A wrong code leaves the user signed out and says so, with the link to send the SMS again. */
    @Test
    public void wrongSmsCodeLeavesTheUserSignedOut() {
        OnboardingActivity activity = toSmsCodeScreen("1707654321");
        // Sends whichever of two codes differs from the one the stub sent, so the code is wrong
        // whatever the stub chose.
        smsArrives("000000".equals(mainApi.smsCodeSentTo("491707654321")) ? "111111" : "000000");
        TextView error = activity.findViewById(R.id.errorMessageTextView);
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.validation_wrong_code), error.getText().toString());
        assertEquals(activity.getString(R.string.validation_resend_sms),
                ((TextView) activity.findViewById(R.id.resendSmsTextView)).getText().toString());
        assertFalse(signedIn());
    }

    /** E-mail sign-up, sign-in refused until the address is confirmed, confirmation, then sign-in. */
    @Test
    public void emailSignUpConfirmationAndSignIn() {
        OnboardingActivity activity = start();
        activity.startEmailValidationWithCode("ann@example.org", "Ann", "secret-1", states::add);
        awaitState(3);
        // Sign-in before the address is confirmed reports 4 and stores no token; the
        // refused-session and banned tests wait for the same value.
        activity.requestEmailLogin("ann@example.org", "secret-1", states::add);
        awaitState(4);
        assertFalse(signedIn());
        // The stub hands back the token it e-mailed, and confirmEmail sends it to the server.
        activity.confirmEmail(mainApi.emailTokenSentTo("ann@example.org"), states::add);
        awaitState(11);
        activity.requestEmailLogin("ann@example.org", "secret-1", states::add);
        awaitState(7);
        assertTrue(signedIn());
    }

    /** The password is right but the server refuses the device session (the app needs an update): the screen stops waiting. */
    @Test
    public void emailSignInWhoseDeviceSessionIsRefused() {
        mainApi.addEmailUser("gus@example.org", "pw", "Gus");
        // Marking this app's uid as expired makes the stub refuse the device session even though
        // the password is right.
        mainApi.expireApplication(app.getString(R.string.server_application_uid));
        start().requestEmailLogin("gus@example.org", "pw", states::add);
        awaitState(4);
        assertFalse(signedIn());
    }

    @Test
    public void emailSignUpOfATakenAddress() {
        mainApi.addEmailUser("bob@example.org", "pw", "Bob");
        // Signing up again with an address the stub already holds, under a different password,
        // reports 6.
        start().startEmailValidationWithCode("bob@example.org", "Bob", "other", states::add);
        awaitState(6);
    }

    @Test
    public void passwordResetThenSignInWithTheNewPassword() {
        mainApi.addEmailUser("cy@example.org", "old-pw", "Cy");
        OnboardingActivity activity = start();
        activity.requestPasswordReset("cy@example.org", states::add);
        awaitState(3);
        // showEmailValidationDialog takes the new password and the reset token the stub sent;
        // after it reports 10, the old password is refused and the new one accepted.
        activity.showEmailValidationDialog("new-pw", mainApi.emailTokenSentTo("cy@example.org"), states::add);
        awaitState(10);
        activity.requestEmailLogin("cy@example.org", "old-pw", states::add);
        awaitState(4);
        activity.requestEmailLogin("cy@example.org", "new-pw", states::add);
        awaitState(7);
        assertTrue(signedIn());
    }

    @Test
    public void newUsersNameCreatesTheUserAndSignsIn() {
        // A name alone is enough here: the call both creates the user and stores an auth token.
        start().createEndUser("Dana", states::add);
        awaitState(6);
        assertTrue(signedIn());
    }

    /** The social screen as the launcher reaches it: welcome, terms, the name screen, then back. */
    private OnboardingActivity openSocialScreen() {
        OnboardingActivity activity = start();
        // Granting the permissions up front lets the second forward skip the permission screen;
        // going back from the name screen lands on the social sign-in fragment, which the
        // assertion checks is the first fragment.
        for (PermissionModel model : activity.getPermissionModels()) {
            shadowOf(app).grantPermissions(model.getPermission());
        }
        activity.findViewById(R.id.forwardIconFont).performClick();
        activity.findViewById(R.id.forwardIconFont).performClick();
        activity.findViewById(R.id.backIconFont).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().getFragments().get(0) instanceof SocialNetworkSignInFragment);
        return activity;
    }

    /** Google's picker answers with an account, which goes to the back end's external sign-in; the device session follows and the app starts. */
    @Test
    public void googleAccountFromTheSocialScreenSignsInThroughTheBackEnd() {
        OnboardingActivity activity = openSocialScreen();
        activity.findViewById(R.id.googleLoginButton).performClick();
        // The picker is started for a result; its intent is kept to answer it, and the same start
        // is drained from the plain queue.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).getNextStartedActivity();
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-1", "google-id-token", "ada@example.org", "Ada",
                null, null, null, Long.MAX_VALUE / 1000, "g-1", new HashSet<>());
        // The answer carries the account and a success status under the extras googleSignInAccount
        // and googleSignInStatus.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        await(this::signedIn);
        // the back end's external id is the user's number and device session id
        assertFalse(TextUtils.isEmpty(PreferenceUtility.getMdn(app)));
        // then the app starts: the intro video comes first
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(VideoPreviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Facebook's own login screen is started for a result; a cancel leaves the screen quiet, a failure tells the user. */
    @Test
    public void facebookLoginCancelledOrFailedLeavesTheUserSignedOut() {
        OnboardingActivity activity = openSocialScreen();
        activity.findViewById(R.id.facebookLoginButtonDisplay).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled result from Facebook's login activity shows no toast.
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_CANCELED, null);
        assertNull(ShadowToast.getLatestToast());

        activity.findViewById(R.id.facebookLoginButtonDisplay).performClick();
        login = shadowOf(activity).getNextStartedActivityForResult();
        // An OK result with no data counts as a failure and shows the sign-in error toast.
        shadowOf(activity).receiveResult(login.intent, Activity.RESULT_OK, null);
        assertEquals(activity.getString(R.string.error_during_sing_in), ShadowToast.getTextOfLatestToast());
        assertFalse(signedIn());
    }

    @Test
    public void bannedUserSeesTheBannedDialog() {
        // ban takes the value that addEmailUser returns for the new user.
        mainApi.ban(mainApi.addEmailUser("eve@example.org", "pw", "Eve"));
        OnboardingActivity activity = start();
        activity.requestEmailLogin("eve@example.org", "pw", states::add);
        awaitState(4);
        // The ban dialog is added by a fragment transaction that may still be pending, so pending
        // transactions are run before the tag ban is looked up.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ban"));
        assertFalse(signedIn());
    }
}
