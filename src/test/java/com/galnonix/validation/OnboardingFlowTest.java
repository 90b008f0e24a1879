/*
 * Runs the phone-number onboarding of RecordingOnboardingActivity from start to end and checks its
 * side screens. The activity records each back-end request in calls and takes result codes through
 * answer. The tests move between fragments by clicking the forward icon and idling the main
 * looper. The main test goes from welcome through terms, the permission activity, name entry,
 * number entry with the country picker and the on-screen keypad, the confirmation dialog, and SMS
 * code validation. The other tests cover the licence dialog, the resend timer with a
 * refused-number error, and the simple flow where only a name is sent. Timed behaviour is checked
 * by advancing the looper clock instead of waiting.
 */
package com.galnonix.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.validation.dialogs.countrycode.SelectCountryCodeDialog;
import com.galnonix.validation.permission.PermissionActivity;
import com.galnonix.validation.permission.PermissionModel;
import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class OnboardingFlowTest {

    /**
     * Builds the activity through its full lifecycle so that the welcome fragment is attached
     * before any click.
     */
    private static RecordingOnboardingActivity start() {
        return Robolectric.buildActivity(RecordingOnboardingActivity.class).setup().get();
    }

    /**
     * Clicking the forward icon advances the flow, and idling then completes the fragment
     * transaction.
     */
    private static void forward(RecordingOnboardingActivity activity) {
        activity.findViewById(R.id.forwardIconFont).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Presses keypad buttons in order; the caller reads the number field afterwards without
     * idling.
     */
    private static void dial(RecordingOnboardingActivity activity, int... buttons) {
        for (int button : buttons) {
            activity.findViewById(button).performClick();
        }
    }

    /**
     * Welcome, terms, the permission screen, name, number with the country picker and keyboard,
     * the confirm dialog, then the SMS code filled in from the SMS Retriever broadcast.
     */
    @Test
    public void phoneNumberSignInRunsFromWelcomeToTheFirstScreen() {
        RecordingOnboardingActivity activity = start();
        assertTrue(activity.currentFragment instanceof WelcomeFragment);
        forward(activity);
        assertTrue(activity.currentFragment instanceof TermsAndConditionsFragment);
        // The terms screen shows the app name in capitals.
        assertEquals("SHOWCASE", ((TextView) activity.findViewById(R.id.appNameTextView)).getText().toString());

        // Going on accepts the terms; the camera, required, is asked for first.
        forward(activity);
        // Accepting the terms starts the permission activity for a result, with the requested
        // permissions in the permissionGroupIntent extra.
        Intent permissionIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PermissionActivity.class.getName(), permissionIntent.getComponent().getClassName());
        ArrayList<PermissionModel> asked = permissionIntent.getParcelableArrayListExtra("permissionGroupIntent");
        // Camera is the first permission in the requested list.
        assertEquals(Manifest.permission.CAMERA, asked.get(0).getPermission());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is made before the result is delivered, so the permission is already held when
        // the activity handles RESULT_OK and opens the name screen.
        shadowOf(activity).receiveResult(permissionIntent, Activity.RESULT_OK, null);
        assertTrue(activity.currentFragment instanceof UsernameFragment);

        ((EditText) activity.findViewById(R.id.usernameEditText)).setText("Ada Lovelace");
        forward(activity);
        assertTrue(activity.currentFragment instanceof SetNumberFragment);

        // The country picker: searching "kingdom" leaves the United Kingdom, +44.
        activity.findViewById(R.id.countryCodeTextView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is a dialog fragment, looked up by its tag.
        SelectCountryCodeDialog picker = (SelectCountryCodeDialog) activity.getSupportFragmentManager()
                .findFragmentByTag("SelectCountryCodeDialog");
        ((EditText) picker.getDialog().findViewById(R.id.countryCodeEditText)).setText("kingdom");
        RecyclerView list = picker.getDialog().findViewById(R.id.countryCodeRecyclerView);
        // The list must be measured and laid out before any view holders exist; without this step
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // The search narrows the list to exactly one country.
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The field shows the code with a space after the plus sign, while the confirm dialog's
        // text contains +44 with no space.
        assertEquals("+ 44", ((TextView) activity.findViewById(R.id.countryCodeTextView)).getText().toString());

        // The number typed on the app's own keyboard.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.numberKeyboardContainer).getVisibility());
        // Ten key presses produce the national number.
        dial(activity, R.id.dialpadButton7, R.id.dialpadButton9, R.id.dialpadButton1, R.id.dialpadButton1,
                R.id.dialpadButton1, R.id.dialpadButton2, R.id.dialpadButton3, R.id.dialpadButton4,
                R.id.dialpadButton5, R.id.dialpadButton6);
        assertEquals("7911123456", ((EditText) activity.findViewById(R.id.phoneNumberEditText)).getText().toString());
        forward(activity);
        // Going forward opens the confirmation dialog fragment, looked up by its tag.
        AlertDialog confirm = (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ConfirmPhoneNumberDialog")).getDialog();
        assertTrue(((TextView) confirm.findViewById(android.R.id.message)).getText().toString().contains("+44"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.currentFragment instanceof ValidationFragment);
        // The stored full number joins the country code and the national number; the plus sign is
        // stripped before comparing.
        assertEquals("447911123456", activity.viewModel.getPhoneNumber().getFullNumber().replace("+", ""));

        // The code is asked for; the SMS arrives and fills it in, and it goes to the back end.
        activity.answer("requestSmsCode", ValidationFragment.STATE_SMS_SENT);
        Bundle sms = new Bundle();
        sms.putParcelable(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS));
        sms.putString(SmsRetriever.EXTRA_SMS_MESSAGE, "Your Showcase code is 482913. Don't share it.");
        // The broadcast carries a success status and the message text, and the screen takes the
        // six-digit code out of that text.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtras(sms));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("482913", ((EditText) activity.findViewById(R.id.validationCodeEditText)).getText().toString());
        // The extracted code also goes out as the first argument of confirmSmsCode without any
        // further click.
        assertEquals("482913", activity.calls.get("confirmSmsCode")[0]);
        // STATE_REGISTERED ends onboarding on the first screen.
        activity.answer("confirmSmsCode", ValidationFragment.STATE_REGISTERED);
        assertTrue(activity.firstScreenShown);
    }

    /** Terms: the EULA opens from the terms button; with social sign-in on, accepting it leaves the screen as it is. */
    @Test
    public void eulaOpensFromTheTermsAndAcceptingKeepsTheScreen() {
        RecordingOnboardingActivity activity = start();
        forward(activity);
        // On the terms screen, the back icon opens the licence dialog fragment.
        activity.findViewById(R.id.backIconFont).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View eula = activity.getSupportFragmentManager().findFragmentByTag("LicenseDialogFragment").getView();
        // A text longer than 100 characters shows that the licence was actually loaded rather than
        // left empty.
        assertTrue(((TextView) eula.findViewById(R.id.licenseDialogMessageTextView)).getText().length() > 100);
        eula.findViewById(R.id.acceptTextView).performClick();
        // Advancing the clock one second lets any delayed work after acceptance run, and the terms
        // screen must still be the current one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.currentFragment instanceof TermsAndConditionsFragment);
    }

    /** The SMS code screen: 60 s of waiting, then resend; a refused number leads back to it. */
    @Test
    public void smsWaitThenResendAndNumberError() {
        RecordingOnboardingActivity activity = start();
        // Country code 44 and a national number are set on the view model before the number screen
        // opens.
        PhoneNumber number = new PhoneNumber(44);
        number.setNumber("7911123456");
        activity.viewModel.setPhoneNumber(number);
        activity.open(SetNumberFragment.class);
        // A valid number already held can be confirmed at once.
        activity.findViewById(R.id.phoneNumberEditText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(R.id.dialpadButtonOk).isEnabled());
        activity.open(ValidationFragment.class);
        activity.answer("requestSmsCode", ValidationFragment.STATE_SMS_SENT);
        TextView resend = activity.findViewById(R.id.resendSmsTextView);
        // At 59 seconds the resend link is still hidden; three more seconds pass the 60-second
        // wait, and it then appears with the not-arrived message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals(View.GONE, resend.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, resend.getVisibility());
        assertEquals(activity.getString(R.string.sms_didt_arrived),
                ((TextView) activity.findViewById(R.id.validationMessageTextView)).getText().toString());

        // Cleared so the next check sees only the resend request.
        activity.calls.clear();
        resend.performClick();
        assertNotNull(activity.calls.get("requestSmsCode"));
        // A refused number opens an error dialog, and its positive button returns the flow to the
        // number screen.
        activity.answer("requestSmsCode", ValidationFragment.STATE_PHONE_NUMBER_ERROR);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.error_phone_number),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.currentFragment instanceof SetNumberFragment);
    }

    /** The simple flow: the name alone is validated by the back end, then the app starts. */
    @Test
    public void simpleUsernameValidationEndsTheFlow() {
        RecordingOnboardingActivity activity = start();
        // Opened directly, so the earlier screens of the flow are skipped.
        activity.open(SimpleValidationUsernameFragment.class);
        ((EditText) activity.findViewById(R.id.usernameEditText)).setText("Ada");
        forward(activity);
        // The name is the first argument of the createEndUser request.
        assertEquals("Ada", activity.calls.get("createEndUser")[0]);
        // Here code 6 ends the flow on the first screen, unlike e-mail sign-up, where 6 shows the
        // already-exists message.
        activity.answer("createEndUser", 6);
        assertTrue(activity.firstScreenShown);
    }
}
