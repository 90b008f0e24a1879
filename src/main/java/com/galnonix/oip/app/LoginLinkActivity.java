/*
 * Handles account links and forwards the token they carry to onboarding. A link containing the
 * set-password or reset-password prefix passes its token as the resetPassword extra. Any other
 * link is searched for an activation token, which is passed as the confirmEmail extra. Either way,
 * onboarding is started in a cleared task and this activity finishes. When no token is found,
 * nothing is started and the activity does not finish.
 */
package com.galnonix.oip.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import kotlin.text.StringsKt;

public final class LoginLinkActivity extends FragmentActivity {
    public static final Companion companion = new Companion();
    private final String setPasswordPrefix;
    private final String resetPasswordPrefix;
    private final String activationTokenPrefix;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleLink();
    }

    private final void handleLink() {
        Intent appLinkIntent = getIntent();
        // A null Uri becomes the text "null". That text contains no prefix, so it goes down the
        // email path, finds no token and does nothing.
        String appLinkData = String.valueOf(appLinkIntent.getData());
        // The match is case-sensitive and can occur anywhere in the text, not only in the path.
        if (StringsKt.contains(appLinkData, setPasswordPrefix, false) || StringsKt.contains(appLinkData, resetPasswordPrefix, false)) {
            handleResetPassword(appLinkData);
        } else {
            handleConfirmEmail(appLinkData);
        }
    }

    private final void handleResetPassword(String query) {
        String prefix = StringsKt.contains(query, setPasswordPrefix, false) ? setPasswordPrefix : resetPasswordPrefix;
        // handleLink has already checked that the prefix is present, so the token is everything
        // after it. For example, ".../reset-password?ResetPasswordToken=abc" gives "abc". Any
        // query parameters that follow stay part of the token.
        String token = StringsKt.substringAfter(query, prefix, query);
        if (!TextUtils.isEmpty(token)) {
            Intent startNotificationIntent = new Intent(this, OnboardingActivity.class);
            startNotificationIntent.putExtra("resetPassword", token);
            // Clearing the task leaves onboarding as the only activity, so pressing back will not
            // return to this link handler.
            startNotificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(startNotificationIntent);
            finish();
        }
    }

    private final void handleConfirmEmail(String query) {
        // When the prefix is missing the token is "". The check below then skips the launch, and
        // the activity is not finished.
        String token = StringsKt.substringAfter(query, activationTokenPrefix, "");
        if (!TextUtils.isEmpty(token)) {
            Intent startNotificationIntent = new Intent(this, OnboardingActivity.class);
            startNotificationIntent.putExtra("confirmEmail", token);
            startNotificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(startNotificationIntent);
            finish();
        }
    }

    public LoginLinkActivity() {
        this.setPasswordPrefix = "/set-password?ResetPasswordToken=";
        this.resetPasswordPrefix = "/reset-password?ResetPasswordToken=";
        this.activationTokenPrefix = "&ActivationToken=";
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
