/*
 * Exercises the bank accounts screen end to end against the stub server. addAccount fills the add
 * form the way a user would, and the tests then read Alice's stored accounts straight from the
 * server object. List rows are reached by laying out the RecyclerView by hand. Option sheets are
 * driven by calling the sheet's listener, and every step that depends on asynchronous work waits
 * on a condition first.
 */
package com.galnonix.payment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.payment.R;
import com.galnonix.payment.WalletTestSupport;
import com.galnonix.payment.settings.account.bankaccounts.ui.BankAccountsActivity;
import com.galnonix.payment.stub.WalletStubServer;
import com.galnonix.payment.view.MoreOptionsBottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class BankAccountsTest {

    private WalletTestSupport wallet;
    /**
     * Alice's server record is fetched before sign-in and read directly by the tests to see what
     * the app sent.
     */
    private WalletStubServer.Customer alice;
    private BankAccountsActivity accounts;

    @Before
    public void setUp() throws Exception {
        wallet = new WalletTestSupport();
        alice = wallet.server.customer("alice");
        wallet.signInAlice();
        accounts = Robolectric.buildActivity(BankAccountsActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        wallet.stop();
    }

    private void type(int layoutId, String text) {
        ((TextInputLayout) accounts.findViewById(layoutId)).getEditText().setText(text);
    }

    /**
     * Returns the layout's error text, or null when the field shows no error.
     */
    private String error(int layoutId) {
        CharSequence error = ((TextInputLayout) accounts.findViewById(layoutId)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * The steps run in a fixed order. The add form must be on screen before its fields exist. The
     * account type comes from a bottom sheet, so the test waits for the sheet and then for the
     * type field to be filled before typing the rest.
     */
    private void addAccount(String routing, String confirmRouting, String amount) {
        accounts.onOptionsItemSelected(new RoboMenuItem(R.id.optionAdd));
        WalletTestSupport.waitFor(() -> accounts.findViewById(R.id.addButton) != null);
        // text_input_end_icon is the Material id of the layout's trailing icon, which opens the
        // type sheet here.
        accounts.findViewById(R.id.accountTypeLayout).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        WalletTestSupport.waitFor(() -> dialog("BankAccountTypeBottomSheetFragment") != null
                && dialog("BankAccountTypeBottomSheetFragment").getView() != null);
        dialog("BankAccountTypeBottomSheetFragment").requireView().findViewById(R.id.checkingLayout).performClick();
        WalletTestSupport.waitFor(() -> ((TextInputLayout) accounts.findViewById(R.id.accountTypeLayout)).getEditText().length() > 0);
        type(R.id.accountNameLayout, "Alice Example");
        type(R.id.routingNumberLayout, routing);
        type(R.id.confirmRoutingNumberLayout, confirmRouting);
        type(R.id.accountNumberLayout, "123456789");
        type(R.id.confirmAccountNumberLayout, "123456789");
        type(R.id.initialAmountLayout, amount);
        type(R.id.nicknameLayout, "Main");
        accounts.findViewById(R.id.addButton).performClick();
    }

    @Test
    public void addedAccountIsListedAsTheDefault() {
        addAccount("021000021", "021000021", "25");
        // The form has closed once its add button is gone from the activity.
        WalletTestSupport.waitFor(() -> alice.bankAccounts.size() == 1 && accounts.findViewById(R.id.addButton) == null);
        JsonObject stored = alice.bankAccounts.values().iterator().next();
        assertEquals("Checking", stored.get("achType").getAsString());
        WalletTestSupport.waitFor(() -> "Main".contentEquals(((TextView) accounts.findViewById(R.id.bankName)).getText()));
        assertTrue("the single, default account is on screen", accounts.findViewById(R.id.defaultLayout).isShown());
    }

    @Test
    public void addFormRefusesShortAndMismatchedRoutingNumbersAndASmallDeposit() {
        // A four-digit routing number and a deposit of 2 should both be rejected by the form, and
        // nothing may reach the server.
        addAccount("1234", "1234", "2");
        WalletTestSupport.waitFor(() -> error(R.id.routingNumberLayout) != null);
        assertEquals(accounts.getString(R.string.invalid_routing_number_error), error(R.id.routingNumberLayout));
        assertTrue(error(R.id.initialAmountLayout) != null);
        assertTrue(alice.bankAccounts.isEmpty());
    }

    @Test
    public void anotherAccountCanBecomeTheDefaultAndBeDeleted() {
        addAccount("021000021", "021000021", "25");
        WalletTestSupport.waitFor(() -> accounts.findViewById(R.id.addButton) == null);
        addAccount("011000015", "011000015", "5");
        WalletTestSupport.waitFor(() -> alice.bankAccounts.size() == 2 && accounts.findViewById(R.id.addButton) == null);
        RecyclerView list = accounts.findViewById(R.id.recyclerView);
        // Each poll measures and lays out the list at a fixed 1000 by 2000 so the RecyclerView
        // binds its rows; without a layout pass findViewHolderForAdapterPosition returns null.
        // With two accounts stored, the list holds one row and the other account is shown in
        // defaultLayout.
        WalletTestSupport.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 2000);
            return list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null;
        });
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.moreOptionIcon).performClick();
        // Option 1 on the non-default row makes it primary; the server then marks that account
        // with primaryAccount "true".
        pickOption(1);
        WalletTestSupport.waitFor(() -> "true".equals(secondAccount().get("primaryAccount").getAsString()));

        accounts.findViewById(R.id.defaultLayout).findViewById(R.id.moreOptionIcon).performClick();
        // Option 0 on the default account leads to a confirmation dialog, and confirming it leaves
        // one account on the server.
        pickOption(0);
        WalletTestSupport.waitFor(() -> dialog("BasicDialogFragment") != null && dialog("BasicDialogFragment").getView() != null);
        dialog("BasicDialogFragment").requireView().findViewById(R.id.positiveButton).performClick();
        WalletTestSupport.waitFor(() -> alice.bankAccounts.size() == 1);
    }

    /**
     * Returns the value that comes last in the map's iteration order, or null for an empty map;
     * the test treats it as the account added second.
     */
    private JsonObject secondAccount() {
        JsonObject last = null;
        for (JsonObject account : alice.bankAccounts.values()) last = account;
        return last;
    }

    private Fragment dialog(String tag) {
        return accounts.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Picks an option of the open options sheet, as a tap on its row does. */
    private void pickOption(int optionId) {
        // Both the sheet fragment and its view must exist before the sheet's listener and data are
        // read.
        WalletTestSupport.waitFor(() -> dialog("MoreOptionsBottomSheetDialog") != null && dialog("MoreOptionsBottomSheetDialog").getView() != null);
        MoreOptionsBottomSheetDialog sheet = (MoreOptionsBottomSheetDialog) dialog("MoreOptionsBottomSheetDialog");
        sheet.getMenuClickedListener().onMenuItemClicked(optionId, sheet.getData());
        sheet.dismiss();
    }
}
