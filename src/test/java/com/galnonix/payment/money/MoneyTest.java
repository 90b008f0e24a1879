/*
 * Exercises the money screens for alice, who is signed in before each test: sending, requesting,
 * loading and transferring. A test opens a screen with open, fills fields with type, submits, and
 * answers ConfirmPinDialogFragment through confirmPin, whose returned prompt is also checked.
 * Outcomes are read from wallet.server customers, where alice starts at 100.00 and bob at 20.00,
 * and from dialog fragments found by tag or from the latest platform dialog.
 * givePrimaryBankAccount must run before a screen opens so its start-up requests already see the
 * account.
 */
package com.galnonix.payment.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.galnonix.payment.R;
import com.galnonix.payment.WalletTestSupport;
import com.galnonix.payment.money.load.ui.LoadMoneyActivity;
import com.galnonix.payment.money.request.ui.RequestMoneyActivity;
import com.galnonix.payment.money.send.ui.SendMoneyActivity;
import com.galnonix.payment.money.transfer.ui.TransferMoneyActivity;
import com.galnonix.payment.settings.account.bankaccounts.ui.BankAccountsActivity;
import com.galnonix.payment.stub.WalletStubServer;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    private WalletTestSupport wallet;

    @Before
    public void setUp() throws Exception {
        wallet = new WalletTestSupport();
        wallet.signInAlice();
    }

    @After
    public void tearDown() {
        wallet.stop();
    }

    /**
     * Opens a money screen and waits, as a user does, until it has loaded: the screen hides its
     * submit button while its start-up requests (the currency among them) run.
     */
    private static <A extends FragmentActivity> A open(Class<A> type) {
        A activity = Robolectric.buildActivity(type).setup().get();
        WalletTestSupport.waitFor(() -> activity.findViewById(R.id.submitButton).getVisibility() == View.VISIBLE);
        return activity;
    }

    private static void type(Activity activity, int layoutId, String text) {
        ((TextInputLayout) activity.findViewById(layoutId)).getEditText().setText(text);
    }

    /**
     * Returns null until a fragment with that tag is added, which callers use as their wait
     * condition.
     */
    private static Fragment dialog(FragmentActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Types the PIN into the open PIN dialog and confirms it; returns the dialog's message. */
    private static String confirmPin(FragmentActivity activity, String pin) {
        // The dialog's view is created after the fragment is added, so both are awaited before
        // requireView.
        WalletTestSupport.waitFor(() -> dialog(activity, "ConfirmPinDialogFragment") != null
                && dialog(activity, "ConfirmPinDialogFragment").getView() != null);
        View view = dialog(activity, "ConfirmPinDialogFragment").requireView();
        // The prompt is read before the PIN is entered and the dialog confirmed.
        String message = ((TextView) view.findViewById(R.id.dialogMessageTextView)).getText().toString();
        ((TextInputLayout) view.findViewById(R.id.dialogInputLayout)).getEditText().setText(pin);
        view.findViewById(R.id.positiveButton).performClick();
        return message;
    }

    private WalletStubServer.Customer customer(String name) {
        return wallet.server.customer(name);
    }

    @Test
    public void sendMoneyAsksForThePinAndMovesTheMoney() {
        SendMoneyActivity send = open(SendMoneyActivity.class);
        type(send, R.id.account, "5550002");
        // The amount is typed with a comma separator; the PIN prompt shows it as $10.
        type(send, R.id.amount, "10,00");
        send.findViewById(R.id.submitButton).performClick();
        assertEquals("Send $10 to 5550002?", confirmPin(send, "1234"));
        WalletTestSupport.waitFor(() -> dialog(send, "SuccessfulDialogFragment") != null);
        // alice 100.00 - 10.00 = 90.00 and bob 20.00 + 10.00 = 30.00; compareTo ignores scale, so
        // 90.0 would pass as well.
        assertEquals(0, new BigDecimal("90.00").compareTo(customer("alice").balance));
        assertEquals(0, new BigDecimal("30.00").compareTo(customer("bob").balance));
    }

    /**
     * Gives the latest dialog's message only while that dialog is showing, otherwise null, so a
     * wait keeps polling rather than matching a dismissed dialog.
     */
    private static String shownErrorMessage() {
        android.app.Dialog shown = ShadowDialog.getLatestDialog();
        TextView message = shown == null || !shown.isShowing() ? null : shown.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    @Test
    public void aWrongPinIsRefusedWithTheServersMessageAndMovesNothing() {
        SendMoneyActivity send = open(SendMoneyActivity.class);
        type(send, R.id.account, "5550002");
        type(send, R.id.amount, "10,00");
        send.findViewById(R.id.submitButton).performClick();
        // 9999 differs from the 1234 used in the successful tests.
        confirmPin(send, "9999");
        WalletTestSupport.waitFor(() -> "Invalid PIN".equals(shownErrorMessage()));
        // Both balances remain at their starting values.
        assertEquals(0, new BigDecimal("100.00").compareTo(customer("alice").balance));
        assertEquals(0, new BigDecimal("20.00").compareTo(customer("bob").balance));
    }

    @Test
    public void sendMoneyWithoutAnAmountMarksTheAmount() {
        SendMoneyActivity send = open(SendMoneyActivity.class);
        type(send, R.id.account, "5550002");
        // With no amount, validation fails on the screen before any PIN dialog is added.
        send.findViewById(R.id.submitButton).performClick();
        WalletTestSupport.waitFor(() -> ((TextInputLayout) send.findViewById(R.id.amount)).getError() != null);
        assertEquals("Invalid amount", ((TextInputLayout) send.findViewById(R.id.amount)).getError().toString());
        assertEquals(null, dialog(send, "ConfirmPinDialogFragment"));
    }

    @Test
    public void sendMoneyToTheOwnWalletIsRefusedBeforeThePin() {
        SendMoneyActivity send = open(SendMoneyActivity.class);
        // 5550001 is alice's own wallet number, so the error lands on the account field.
        type(send, R.id.account, "5550001");
        type(send, R.id.amount, "10,00");
        send.findViewById(R.id.submitButton).performClick();
        WalletTestSupport.waitFor(() -> ((TextInputLayout) send.findViewById(R.id.account)).getError() != null);
        assertEquals(send.getString(R.string.send_money_own_account_error),
                ((TextInputLayout) send.findViewById(R.id.account)).getError().toString());
        assertEquals(null, dialog(send, "ConfirmPinDialogFragment"));
    }

    @Test
    public void requestMoneyWithTipBecomesThePayersPendingPayment() {
        RequestMoneyActivity request = open(RequestMoneyActivity.class);
        type(request, R.id.account, "5550002");
        type(request, R.id.amount, "7,25");
        type(request, R.id.description, "Tickets");
        ((android.widget.CheckBox) request.findViewById(R.id.tipCheckBox)).setChecked(true);
        request.findViewById(R.id.submitButton).performClick();
        confirmPin(request, "1234");
        // The request becomes a pending payment on bob's record instead of moving money; index 0
        // is read as this request.
        WalletTestSupport.waitFor(() -> !customer("bob").pendingPayments.isEmpty());
        JsonObject payment = customer("bob").pendingPayments.get(0);
        // 7,25 typed with a comma is stored as 7.25.
        assertEquals("7.25", payment.get("amount").getAsString());
        assertEquals("Y", payment.get("tip").getAsString());
        assertEquals("alice", payment.get("merchant").getAsString());
    }

    @Test
    public void loadWithoutADefaultMethodOffersTheBankAccounts() {
        LoadMoneyActivity load = open(LoadMoneyActivity.class);
        type(load, R.id.amount, "5");
        load.findViewById(R.id.submitButton).performClick();
        // Without a primary account the submit shows a BasicDialogFragment instead of the PIN
        // dialog, and its positive button leads to the bank accounts screen.
        WalletTestSupport.waitFor(() -> dialog(load, "BasicDialogFragment") != null
                && dialog(load, "BasicDialogFragment").getView() != null);
        dialog(load, "BasicDialogFragment").requireView().findViewById(R.id.positiveButton).performClick();
        assertEquals(BankAccountsActivity.class.getName(), shadowOf(load).getNextStartedActivity().getComponent().getClassName());
    }

    private void givePrimaryBankAccount() {
        // Every field is a JSON string, including primaryAccount as the text true.
        JsonObject account = new JsonObject();
        account.addProperty("nickName", "Checking");
        account.addProperty("achType", "checking");
        account.addProperty("shortName", "Alice");
        account.addProperty("status", "Active");
        account.addProperty("acctInfo", "****6789-1");
        account.addProperty("primaryAccount", "true");
        // Keyed by acctInfo, the same value stored in the record.
        customer("alice").bankAccounts.put("****6789-1", account);
    }

    @Test
    public void loadComesFromTheDefaultMethodAfterThePin() {
        givePrimaryBankAccount();
        LoadMoneyActivity load = open(LoadMoneyActivity.class);
        type(load, R.id.amount, "25");
        load.findViewById(R.id.submitButton).performClick();
        // The load prompt puts the dollar sign after the amount, unlike the send prompt.
        assertEquals("Load 25$ into your wallet?", confirmPin(load, "1234"));
        WalletTestSupport.waitFor(() -> dialog(load, "SuccessfulDialogFragment") != null);
        // 100.00 + 25.00 = 125.00.
        assertEquals(0, new BigDecimal("125.00").compareTo(customer("alice").balance));
        // The transaction at index 0 is read as this load, naming the account nickname as sender.
        assertEquals("Checking", customer("alice").transactions.get(0).get("senderEntity").getAsString());
    }

    @Test
    public void aWrongPinOnLoadIsRefusedWithTheServersMessage() {
        givePrimaryBankAccount();
        LoadMoneyActivity load = open(LoadMoneyActivity.class);
        type(load, R.id.amount, "25");
        load.findViewById(R.id.submitButton).performClick();
        confirmPin(load, "9999");
        WalletTestSupport.waitFor(() -> "Invalid PIN".equals(shownErrorMessage()));
        // The balance stays at 100.00.
        assertEquals(0, new BigDecimal("100.00").compareTo(customer("alice").balance));
    }

    @Test
    public void transferGoesToThePrimaryBankAccount() {
        givePrimaryBankAccount();

        TransferMoneyActivity transfer = open(TransferMoneyActivity.class);
        type(transfer, R.id.amount, "40");
        type(transfer, R.id.description, "Rent");
        transfer.findViewById(R.id.submitButton).performClick();
        confirmPin(transfer, "1234");
        WalletTestSupport.waitFor(() -> dialog(transfer, "SuccessfulDialogFragment") != null);
        // 100.00 - 40.00 = 60.00.
        assertEquals(0, new BigDecimal("60.00").compareTo(customer("alice").balance));
        assertNotNull(customer("alice").transactions.get(0));
        // receiverEntity only has to contain the nickname, not equal it.
        assertTrue(customer("alice").transactions.get(0).get("receiverEntity").getAsString().contains("Checking"));
    }
}
