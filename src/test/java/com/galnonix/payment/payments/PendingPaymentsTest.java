/*
 * Tests the payment requests listed on the home screen and the notifications that push messages
 * raise. setUp adds an 8.00 request to alice from bob with tip Y before she signs in, then keeps
 * both the controller and the activity so a test can pause home. Rows are reached through list,
 * which lays the RecyclerView out on every call, and PIN dialogs are answered through answerPin by
 * fragment tag. Pushes go through PaymentLibFacade.processPushMessage and are checked through the
 * shadow NotificationManager and the intents saved in each notification's PendingIntent.
 */
package com.galnonix.payment.payments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.oip.dataprovider.paymentsdk.PaymentLibFacade;
import com.galnonix.payment.R;
import com.galnonix.payment.WalletTestSupport;
import com.galnonix.payment.home.ui.HomeActivity;
import com.galnonix.payment.stub.WalletStubServer;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PendingPaymentsTest {

    private WalletTestSupport wallet;
    private ActivityController<HomeActivity> homeController;
    private HomeActivity home;
    private WalletStubServer.Customer alice;

    @Before
    public void setUp() throws Exception {
        wallet = new WalletTestSupport();
        alice = wallet.server.customer("alice");
        // The request must exist before home is built so its first load lists it.
        wallet.server.addPendingPayment(alice, wallet.server.customer("bob"), "8.00", "Coffee beans", "Y");
        wallet.signInAlice();
        // Opened with the flag true, unlike HomeTest; the controller is kept for the pause in
        // aPushWhileTheWalletIsLeftOpensSignIn.
        homeController = Robolectric.buildActivity(HomeActivity.class, HomeActivity.Companion.createIntent(wallet.app, true)).setup();
        home = homeController.get();
    }

    @After
    public void tearDown() {
        wallet.stop();
    }

    private RecyclerView list() {
        // Laid out in a fixed 1000 by 2000 box on each call, because rows get view holders only
        // after layout and the list changes while tests wait.
        RecyclerView list = home.findViewById(R.id.pendingPaymentsRecView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private void answerPin(String tag, String pin) {
        // The fragment's view appears after the fragment is added, so both are awaited.
        WalletTestSupport.waitFor(() -> fragment(tag) != null && fragment(tag).getView() != null);
        View dialog = fragment(tag).requireView();
        ((TextInputLayout) dialog.findViewById(R.id.dialogInputLayout)).getEditText().setText(pin);
        dialog.findViewById(R.id.positiveButton).performClick();
    }

    private Fragment fragment(String tag) {
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void approvingWithPinAndTipPaysTheMerchant() {
        // Exactly one row is expected: the request from setUp.
        WalletTestSupport.waitFor(() -> list().getAdapter().getItemCount() == 1 && list().findViewHolderForAdapterPosition(0) != null);
        View row = list().findViewHolderForAdapterPosition(0).itemView;
        ((EditText) row.findViewById(R.id.pendingPaymentTip)).setText("2.00");
        row.findViewById(R.id.pendingPaymentConfirm).performClick();
        answerPin("ConfirmPinDialogFragment", "1234");
        // Success needs both the server record emptied and the row gone from the list.
        WalletTestSupport.waitFor(() -> alice.pendingPayments.isEmpty() && list().getAdapter().getItemCount() == 0);
        // 100.00 - 8.00 request - 2.00 tip = 90.00.
        assertEquals(0, new BigDecimal("90.00").compareTo(alice.balance));
        WalletTestSupport.waitFor(() -> fragment("BasicDialogFragment") != null);
    }

    @Test
    public void decliningWithPinRemovesThePaymentWithoutPaying() {
        WalletTestSupport.waitFor(() -> list().getAdapter().getItemCount() == 1 && list().findViewHolderForAdapterPosition(0) != null);
        list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.pendingPaymentDecline).performClick();
        // Declining is answered in its own dialog, tagged DeclinePinDialogFragment.
        answerPin("DeclinePinDialogFragment", "1234");
        WalletTestSupport.waitFor(() -> alice.pendingPayments.isEmpty());
        // The balance stays at 100.00, so the request was dropped without paying.
        assertEquals(0, new BigDecimal("100.00").compareTo(alice.balance));
    }

    @Test
    public void aPendingPaymentPushShowsANotificationAndRefreshesTheList() {
        WalletTestSupport.waitFor(() -> list().getAdapter().getItemCount() == 1 && list().findViewHolderForAdapterPosition(0) != null);
        // The second request is added on the server first so that the reload the push leads to can
        // find it.
        wallet.server.addPendingPayment(alice, wallet.server.customer("bob"), "3.00", "Cake", "N");
        Map<String, String> push = new HashMap<>();
        push.put("alert", "Bob asks you for 3.00");
        push.put("TransactionId", "77");
        // The TransactionId value also identifies the notification: the next test looks it up by
        // "77".hashCode().
        PaymentLibFacade.INSTANCE.processPushMessage(push);
        // Two rows show the list was reloaded after the push.
        WalletTestSupport.waitFor(() -> list().getAdapter().getItemCount() == 2);
        NotificationManager manager = (NotificationManager) wallet.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(manager).getAllNotifications().size() >= 1);
        // The wallet is on screen and signed in, so tapping the notification opens home.
        android.app.Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // The last of the saved intents is the one checked for HomeActivity.
        android.content.Intent[] opened = shadowOf(shown.contentIntent).getSavedIntents();
        org.junit.Assert.assertEquals(com.galnonix.payment.home.ui.HomeActivity.class.getName(),
                opened[opened.length - 1].getComponent().getClassName());
    }

    @Test
    public void aPendingPaymentNotificationStillOpensTheRequestsAfterAnotherPush() {
        Map<String, String> push = new HashMap<>();
        push.put("alert", "Bob asks you for 3.00");
        push.put("TransactionId", "77");
        PaymentLibFacade.INSTANCE.processPushMessage(push);
        Map<String, String> info = new HashMap<>();
        info.put("alert", "Your statement is ready");
        // This push has no TransactionId and must post a notification of its own, so two are
        // expected rather than one replacing the other.
        PaymentLibFacade.INSTANCE.processPushMessage(info);
        NotificationManager manager = (NotificationManager) wallet.app.getSystemService(Context.NOTIFICATION_SERVICE);
        WalletTestSupport.waitFor(() -> shadowOf(manager).getAllNotifications().size() == 2);
        // The notification posted under "77".hashCode() must still carry
        // shouldShowRequestListExtra set to true in its last intent.
        android.content.Intent[] opened = shadowOf(shadowOf(manager).getNotification("77".hashCode()).contentIntent).getSavedIntents();
        assertTrue(opened[opened.length - 1].getBooleanExtra("shouldShowRequestListExtra", false));
    }

    @Test
    public void aPushWhileTheWalletIsLeftOpensSignIn() {
        // Pausing home takes the wallet off screen before the push arrives.
        homeController.pause();
        Map<String, String> push = new HashMap<>();
        push.put("alert", "Your statement is ready");
        PaymentLibFacade.INSTANCE.processPushMessage(push);
        NotificationManager manager = (NotificationManager) wallet.app.getSystemService(Context.NOTIFICATION_SERVICE);
        WalletTestSupport.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        // Here the notification's last intent targets LoginActivity instead of HomeActivity.
        android.content.Intent[] opened = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntents();
        assertEquals(com.galnonix.payment.login.ui.LoginActivity.class.getName(),
                opened[opened.length - 1].getComponent().getClassName());
    }
}
