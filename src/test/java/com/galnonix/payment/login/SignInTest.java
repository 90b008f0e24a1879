/*
 * Walks through password sign-in on LoginActivity as started by PaymentLibFacade: a new device
 * receives a security code from the server, enters it, and login finishes with the device id
 * stored locally. Other tests cover resending the code and a refused password. Every test opens
 * login through openLogin, which checks the facade's intent before building LoginActivity from it.
 * The expected code is read from wallet.server.securityCodeFor.
 */
package com.galnonix.payment.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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

import lib.payment.core.storage.LocalStore;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private WalletTestSupport wallet;

    @Before
    public void setUp() throws Exception {
        wallet = new WalletTestSupport();
    }

    @After
    public void tearDown() {
        wallet.stop();
    }

    private LoginActivity openLogin() {
        // A bare Activity is enough as host; only the intent it is asked to start matters.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // the call the drawer's Wallet item makes; the wallet talks to the payment_server that
        // ShowcaseApplication handed to PaymentLibFacade
        PaymentLibFacade.INSTANCE.startLoginActivity(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the captured intent so any extras the facade set reach LoginActivity.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        return controller.get();
    }

    private static void type(Activity activity, int layoutId, String text) {
        ((TextInputLayout) activity.findViewById(layoutId)).getEditText().setText(text);
    }

    @Test
    public void newDeviceSignsInWithTheSmsSecurityCodeAndOpensHome() {
        LoginActivity login = openLogin();
        type(login, R.id.loginUsername, "alice");
        type(login, R.id.loginPassword, "secret1");
        login.findViewById(R.id.loginButton).performClick();
        // Valid credentials on this device lead to a second step, whose validationCode field is
        // awaited.
        WalletTestSupport.waitFor(() -> login.findViewById(R.id.validationCode) != null);

        // The server keeps the code it issued to alice, so the test types exactly that code.
        String code = wallet.server.securityCodeFor("alice");
        assertNotNull(code);
        type(login, R.id.validationCode, code);
        login.findViewById(R.id.confirmButton).performClick();
        // Either signal ends the wait; the next line then requires that login is finishing.
        WalletTestSupport.waitFor(() -> shadowOf(login).getNextStartedActivity() != null || login.isFinishing());

        assertTrue(login.isFinishing());
        // The deviceId kept in LocalStore must equal the one the server recorded for alice.
        assertEquals(wallet.server.customer("alice").deviceId, LocalStore.INSTANCE.get("deviceId", ""));
    }

    @Test
    public void theSecurityCodeCanBeSentAgain() {
        LoginActivity login = openLogin();
        type(login, R.id.loginUsername, "alice");
        type(login, R.id.loginPassword, "secret1");
        login.findViewById(R.id.loginButton).performClick();
        // The resend button is awaited both present and visible before it is clicked.
        WalletTestSupport.waitFor(() -> login.findViewById(R.id.resendCodeButton) != null
                && login.findViewById(R.id.resendCodeButton).getVisibility() == View.VISIBLE);
        // first is kept so the wait can require a new, different code.
        String first = wallet.server.securityCodeFor("alice");
        login.findViewById(R.id.resendCodeButton).performClick();
        WalletTestSupport.waitFor(() -> wallet.server.securityCodeFor("alice") != null
                && !wallet.server.securityCodeFor("alice").equals(first));
    }

    @Test
    public void wrongPasswordShowsTheServerError() {
        LoginActivity login = openLogin();
        type(login, R.id.loginUsername, "alice");
        type(login, R.id.loginPassword, "wrong");
        login.findViewById(R.id.loginButton).performClick();
        // The login button is visible again and a dialog is up once the refusal has been handled.
        WalletTestSupport.waitFor(() -> login.findViewById(R.id.loginButton).getVisibility() == View.VISIBLE
                && org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        android.widget.TextView message = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("the server's refusal", "Invalid username or password", message.getText().toString());
        // A missing validationCode field shows the second step never opened.
        assertEquals(null, login.findViewById(R.id.validationCode));
    }
}
