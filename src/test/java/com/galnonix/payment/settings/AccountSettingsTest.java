/*
 * Checks the account settings screen against the stub server with Alice signed in: the shown
 * details, unlinking the device, closing the account and logging out. Each action goes through
 * confirm, which presses a button that opens a tagged dialog and then presses that dialog's
 * positive button.
 */
package com.galnonix.payment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galnonix.payment.R;
import com.galnonix.payment.WalletTestSupport;
import com.galnonix.payment.settings.account.ui.AccountSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.galnonix.oip.dataprovider.paymentsdk.PaymentLibFacade;

import app.account.repository.ServiceLocator;
import app.network.AuthenticatedRequest;
import lib.payment.core.storage.LocalStore;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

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

    private void confirm(int buttonId, String dialogTag) {
        settings.findViewById(buttonId).performClick();
        // Waits for both the dialog fragment and its view, since the view exists only after the
        // fragment is added and a click before that would fail.
        WalletTestSupport.waitFor(() -> dialog(dialogTag) != null && dialog(dialogTag).getView() != null);
        dialog(dialogTag).requireView().findViewById(R.id.positiveButton).performClick();
    }

    private Fragment dialog(String tag) {
        return settings.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void showsTheUsernameAndWalletNumber() {
        WalletTestSupport.waitFor(() -> "alice".contentEquals(((TextView) settings.findViewById(R.id.accountUserName)).getText()));
        // Only checks that the text contains 555, so formatting around the number does not matter.
        assertTrue(((TextView) settings.findViewById(R.id.accountWalletNumber)).getText().toString().contains("555"));
    }

    @Test
    public void unlinkForgetsThisDeviceOnTheServerAndHere() {
        // A push token is saved and registered first, so the server record has a device id for
        // unlink to clear.
        PaymentLibFacade.INSTANCE.savePushToken("push-1");
        ServiceLocator.accountRepository.registerPushToken();
        confirm(R.id.unlinkAccountButton, "UnlinkAccountDialogFragment");
        // Unlink must act on both sides: the server record loses its deviceId and the in-memory
        // token is emptied; the stored username is then expected to be empty as well.
        WalletTestSupport.waitFor(() -> wallet.server.customer("alice").deviceId == null && AuthenticatedRequest.authToken.isEmpty());
        assertEquals("", LocalStore.INSTANCE.get("usernameKey", ""));
    }

    @Test
    public void closeAccountRemovesTheWallet() {
        confirm(R.id.closeAccountButton, "BasicDialogFragment");
        WalletTestSupport.waitFor(() -> wallet.server.customer("alice") == null);
        assertNull(wallet.server.customer("alice"));
    }

    @Test
    public void logoutDropsTheSession() {
        confirm(R.id.logoutButton, "LogoutDialogFragment");
        WalletTestSupport.waitFor(() -> AuthenticatedRequest.authToken.isEmpty());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.logoutButton).getVisibility());
    }
}
