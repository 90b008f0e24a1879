/*
 * Tests the change-PIN and change-password forms on the account settings screen against the stub
 * server. fill opens a form from its button and submits three values. submit can be called again
 * on the same open form, which lets one test try a second wrong input without reopening it.
 * Results are read from the server's customer record or from the error text under each field.
 */
package com.galnonix.payment.settings;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.galnonix.payment.R;
import com.galnonix.payment.WalletTestSupport;
import com.galnonix.payment.settings.account.ui.AccountSettingsActivity;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangeSecretTest {

    private WalletTestSupport wallet;
    private AccountSettingsActivity settings;

    @Before
    public void setUp() throws Exception {
        wallet = new WalletTestSupport();
        wallet.signInAlice();
        settings = Robolectric.buildActivity(AccountSettingsActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        wallet.stop();
    }

    private void fill(int buttonId, String old, String fresh, String confirm) {
        settings.findViewById(buttonId).performClick();
        // Waits for the old-value field, which exists only once the form has opened.
        WalletTestSupport.waitFor(() -> settings.findViewById(R.id.oldInputLayout) != null);
        submit(old, fresh, confirm);
    }

    private void submit(String old, String fresh, String confirm) {
        ((TextInputLayout) settings.findViewById(R.id.oldInputLayout)).getEditText().setText(old);
        ((TextInputLayout) settings.findViewById(R.id.newInputLayout)).getEditText().setText(fresh);
        ((TextInputLayout) settings.findViewById(R.id.confirmInputLayout)).getEditText().setText(confirm);
        settings.findViewById(R.id.confirmButton).performClick();
    }

    private String error(int layoutId) {
        CharSequence error = ((TextInputLayout) settings.findViewById(layoutId)).getError();
        // Null when the field shows no error.
        return error == null ? null : error.toString();
    }

    private Fragment dialog(String tag) {
        return settings.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void changePinSendsTheNewPin() {
        fill(R.id.changePinButton, "1234", "5678", "5678");
        // Success means the server holds the new PIN and a BasicDialogFragment has been shown.
        WalletTestSupport.waitFor(() -> "5678".equals(wallet.server.customer("alice").pin) && dialog("BasicDialogFragment") != null);
    }

    @Test
    public void changePinRefusesMismatchedAndUnchangedPins() {
        // Old 1234 with new 5678 and confirmation 5679 puts the mismatch error on the confirmation
        // field.
        fill(R.id.changePinButton, "1234", "5678", "5679");
        WalletTestSupport.waitFor(() -> error(R.id.confirmInputLayout) != null);
        assertEquals(settings.getString(R.string.error_pins_not_matching), error(R.id.confirmInputLayout));
        // On the same open form, 1234 for all three values passes the match check but equals the
        // old PIN, so the error moves to the new-PIN field.
        submit("1234", "1234", "1234");
        WalletTestSupport.waitFor(() -> error(R.id.newInputLayout) != null);
        assertEquals(settings.getString(R.string.error_new_pin_same_as_old), error(R.id.newInputLayout));
        // Neither attempt may change the PIN held by the server.
        assertEquals("1234", wallet.server.customer("alice").pin);
    }

    @Test
    public void changePasswordSendsTheNewPassword() {
        fill(R.id.changePasswordButton, "secret1", "better2", "better2");
        WalletTestSupport.waitFor(() -> "better2".equals(wallet.server.customer("alice").password));
    }

    @Test
    public void changePasswordRefusesAConfirmationThatDiffers() {
        // better2 against better3 differs only in the confirmation, which gets the password
        // mismatch error.
        fill(R.id.changePasswordButton, "secret1", "better2", "better3");
        WalletTestSupport.waitFor(() -> error(R.id.confirmInputLayout) != null);
        assertEquals(settings.getString(R.string.error_passwords_not_matching), error(R.id.confirmInputLayout));
    }
}
