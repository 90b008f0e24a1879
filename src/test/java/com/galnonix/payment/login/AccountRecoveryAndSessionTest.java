/*
 * Covers the side paths around sign-in: the forgot-password and forgot-username forms of
 * LoginActivity, a session left idle too long, and logout through PaymentLibFacade. Each test gets
 * a fresh WalletTestSupport and stops it afterwards, and only the session and logout tests sign
 * alice in first. A form change is detected by polling for a view that exists only on the next
 * form, such as loginButton after a successful submit.
 */
package com.galnonix.payment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galnonix.oip.dataprovider.paymentsdk.PaymentLibFacade;
import com.galnonix.payment.R;
import com.galnonix.payment.WalletTestSupport;
import com.galnonix.payment.home.ui.HomeActivity;
import com.galnonix.payment.login.ui.LoginActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import app.network.AuthenticatedRequest;
import lib.payment.core.storage.LocalStore;

@RunWith(RobolectricTestRunner.class)
public class AccountRecoveryAndSessionTest {

    private WalletTestSupport wallet;

    @Before
    public void setUp() throws Exception {
        wallet = new WalletTestSupport();
    }

    @After
    public void tearDown() {
        wallet.stop();
    }

    /**
     * Form fields are TextInputLayouts, so the text goes into the EditText each one wraps.
     */
    private static void type(LoginActivity login, int layoutId, String text) {
        ((TextInputLayout) login.findViewById(layoutId)).getEditText().setText(text);
    }

    @Test
    public void forgotPasswordAcceptsAKnownUsernameAndReturnsToSignIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.loginForgotPassword).performClick();
        // The forgot-password form replaces the sign-in views, so its username field is awaited
        // before typing.
        WalletTestSupport.waitFor(() -> login.findViewById(R.id.forgotPasswordUsername) != null);
        type(login, R.id.forgotPasswordUsername, "nobody");
        login.findViewById(R.id.submitForgotPassword).performClick();
        // An unknown username must bring up a dialog; the same form is then reused with a known
        // name.
        WalletTestSupport.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        type(login, R.id.forgotPasswordUsername, "alice");
        login.findViewById(R.id.submitForgotPassword).performClick();
        // Getting back to the sign-in form, shown by loginButton, is the success condition.
        WalletTestSupport.waitFor(() -> login.findViewById(R.id.loginButton) != null);
    }

    @Test
    public void forgotUsernameNeedsAMobileOrWalletNumber() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.loginForgotUsername).performClick();
        // Submitting with every field empty puts the error on mobileNumber; the number then goes
        // into mobileWalletNumber, a different layout.
        login.findViewById(R.id.submitForgotUsername).performClick();
        WalletTestSupport.waitFor(() -> ((TextInputLayout) login.findViewById(R.id.mobileNumber)).getError() != null);
        assertEquals(login.getString(R.string.enter_mobile_or_wallet_number),
                ((TextInputLayout) login.findViewById(R.id.mobileNumber)).getError().toString());
        type(login, R.id.mobileWalletNumber, "5550001");
        login.findViewById(R.id.submitForgotUsername).performClick();
        WalletTestSupport.waitFor(() -> login.findViewById(R.id.loginButton) != null);
    }

    @Test
    public void anExpiredSessionSendsTheUserBackToSignIn() {
        wallet.signInAlice();
        // 3 * 60 * 1000 = 180000 ms, so the stored last sign-in is three minutes old before home
        // opens.
        LocalStore.INSTANCE.put("lastLoginTimeKey", System.currentTimeMillis() - 3 * 60 * 1000);
        ActivityController<HomeActivity> controller =
                Robolectric.buildActivity(HomeActivity.class, HomeActivity.Companion.createIntent(wallet.app, false)).setup();
        // Window focus is delivered explicitly on top of setup() before waiting for the redirect.
        controller.windowFocusChanged(true);
        HomeActivity home = controller.get();
        AtomicReference<Intent> started = new AtomicReference<>();
        // Other starts may come first, so each poll pops one intent and keeps it only if it
        // targets LoginActivity.
        WalletTestSupport.waitFor(() -> {
            Intent next = shadowOf(home).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName())) started.set(next);
            return started.get() != null;
        });
        assertTrue(home.isFinishing());
    }

    @Test
    public void facadeLogoutEndsTheSessionAndReportsIt() {
        wallet.signInAlice();
        AtomicReference<Boolean> reported = new AtomicReference<>();
        // reported::set stores the callback's Boolean; null means the callback has not run yet.
        PaymentLibFacade.INSTANCE.logout(reported::set);
        WalletTestSupport.waitFor(() -> reported.get() != null);
        assertTrue(reported.get());
        // After logout the shared auth token is the empty string.
        assertEquals("", AuthenticatedRequest.authToken);
    }
}
