/*
 * Drives the wallet home screen under Robolectric against wallet.server, with alice signed in and
 * a 12.50 transfer from bob already on her account before home is built. Each test waits for the
 * screen's asynchronous loads through WalletTestSupport.waitFor, then clicks views and reads the
 * home shadow's queue of started activities to see which screen opens. Payments and the push token
 * are also checked on the server's customer records. One test rebuilds home after a new transfer,
 * so the helper looks the list up on the current activity each time.
 */
package com.galnonix.payment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.oip.dataprovider.paymentsdk.PaymentLibFacade;
import com.galnonix.payment.R;
import com.galnonix.payment.WalletTestSupport;
import com.galnonix.payment.currency.ui.SetCurrencyActivity;
import com.galnonix.payment.home.ui.HomeActivity;
import com.galnonix.payment.settings.about.PaymentAboutActivity;
import com.galnonix.payment.settings.account.ui.AccountSettingsActivity;
import com.galnonix.payment.settings.nicknames.ui.NicknameSettingsActivity;
import com.galnonix.payment.transactions.ui.details.TransactionDetailsActivity;
import com.galnonix.payment.transactions.ui.seeall.AllTransactionsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private WalletTestSupport wallet;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        wallet = new WalletTestSupport();
        // The transfer must exist before home is built so the first load already lists it; alice's
        // balance becomes 100.00 + 12.50 = 112.50.
        wallet.server.transfer("bob", "alice", "12.50", "Lunch");
        wallet.signInAlice();
        // Saved before home opens; openingHomeSendsThePushTokenToTheServer expects home to pass
        // this value to alice's server record.
        PaymentLibFacade.INSTANCE.savePushToken("push-token-7");
        home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.Companion.createIntent(wallet.app, false)).setup().get();
    }

    @After
    public void tearDown() {
        wallet.stop();
    }

    /**
     * Looked up on each call rather than cached, because
     * aPaymentCanBeRepeatedFromItsDetailsWithThePin replaces home.
     */
    private RecyclerView transactions() {
        return home.findViewById(R.id.transactionsRecView);
    }

    @Test
    public void showsBalanceWalletNumberAndRecentTransactions() {
        // Balance and list fill in asynchronously, so the test polls until both are shown; 112.50
        // is alice's 100.00 plus bob's 12.50.
        WalletTestSupport.waitFor(() -> "112.50".equals(((TextView) home.findViewById(R.id.balanceTextView)).getText().toString())
                && transactions().getAdapter().getItemCount() > 0);
        assertTrue(((TextView) home.findViewById(R.id.walletNumberTextView)).getText().toString().contains("555"));
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        home.findViewById(R.id.navigation_settings).performClick();
        // The settings rows exist only once the settings tab has rendered, so the last row is
        // awaited before any click.
        WalletTestSupport.waitFor(() -> home.findViewById(R.id.aboutButton) != null);
        // rows and screens are parallel arrays: the row at index i must open the activity at the
        // same index.
        int[] rows = {R.id.accountSettingsButton, R.id.nicknamesButton, R.id.setCurrencyButton, R.id.aboutButton};
        Class<?>[] screens = {AccountSettingsActivity.class, NicknameSettingsActivity.class, SetCurrencyActivity.class, PaymentAboutActivity.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            Intent next;
            // getNextStartedActivity removes the intent it returns, so this loop drains earlier
            // starts until it reaches one for the expected screen or the queue runs empty.
            do {
                next = shadowOf(home).getNextStartedActivity();
            } while (next != null && !next.getComponent().getClassName().equals(screens[i].getName()));
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void aPaymentCanBeRepeatedFromItsDetailsWithThePin() {
        wallet.server.transfer("alice", "bob", "5.00", "Pizza");
        // Rebuilt so that its first load includes the Pizza payment made after setUp.
        home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.Companion.createIntent(wallet.app, false)).setup().get();
        WalletTestSupport.waitFor(() -> transactions().getAdapter().getItemCount() >= 2);
        RecyclerView list = transactions();
        // Rows get view holders only after measure and layout, so each poll lays the list out in a
        // fixed 1000 by 2000 box until position 1 has one.
        WalletTestSupport.waitFor(() -> {
            list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1000, android.view.View.MeasureSpec.EXACTLY),
                    android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 2000);
            return list.findViewHolderForAdapterPosition(1) != null;
        });
        Intent details = null;
        // Each row click starts a details screen; rows without a holder or a started intent are
        // skipped, and the loop stops at the first intent whose TransactionModel is the Pizza
        // withdrawal.
        for (int i = 0; i < list.getAdapter().getItemCount() && details == null; i++) {
            if (list.findViewHolderForAdapterPosition(i) == null) continue;
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            Intent opened = shadowOf(home).getNextStartedActivity();
            if (opened == null) continue;
            com.galnonix.payment.transactions.ui.common.TransactionModel model =
                    opened.getParcelableExtra("EXTRA_TRANSACTION_MODEL");
            if (model != null && model.isWithdrawal && "Pizza".equals(model.description)) details = opened;
        }
        org.junit.Assert.assertNotNull("the Pizza payment's details", details);
        // Built from the captured intent so the details screen receives the same
        // EXTRA_TRANSACTION_MODEL.
        TransactionDetailsActivity repeat = Robolectric.buildActivity(TransactionDetailsActivity.class, details).setup().get();
        repeat.findViewById(R.id.repeatTransactionButton).performClick();
        // The PIN dialog's view is created after the fragment is added, so both are awaited before
        // requireView.
        WalletTestSupport.waitFor(() -> repeat.getSupportFragmentManager().findFragmentByTag("ConfirmPinDialogFragment") != null
                && repeat.getSupportFragmentManager().findFragmentByTag("ConfirmPinDialogFragment").getView() != null);
        android.view.View dialog = repeat.getSupportFragmentManager().findFragmentByTag("ConfirmPinDialogFragment").requireView();
        ((com.google.android.material.textfield.TextInputLayout) dialog.findViewById(R.id.dialogInputLayout)).getEditText().setText("1234");
        dialog.findViewById(R.id.positiveButton).performClick();
        // bob starts at 20.00, loses 12.50 in setUp, then gets 5.00 for Pizza and 5.00 more from
        // the repeat: 20.00 - 12.50 + 5.00 + 5.00 = 17.50.
        WalletTestSupport.waitFor(() -> wallet.server.customer("bob").balance.compareTo(new java.math.BigDecimal("17.50")) == 0);
    }

    @Test
    public void openingHomeSendsThePushTokenToTheServer() {
        WalletTestSupport.waitFor(() -> "push-token-7".equals(wallet.server.customer("alice").pushToken));
    }

    @Test
    public void seeAllAndATransactionOpenTheirScreens() {
        WalletTestSupport.waitFor(() -> transactions().getAdapter().getItemCount() > 0);
        home.findViewById(R.id.transactionsSeeAllButton).performClick();
        // Read right after the click, without waiting.
        assertEquals(AllTransactionsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        RecyclerView list = transactions();
        // last is fixed from the count loaded above; the list is then laid out until that final
        // row has a holder.
        int last = list.getAdapter().getItemCount() - 1;
        WalletTestSupport.waitFor(() -> {
            // measure(0, 0) passes unspecified specs; layout then sets the 1000 by 2000 bounds
            // that give rows their holders.
            list.measure(0, 0);
            list.layout(0, 0, 1000, 2000);
            return list.findViewHolderForAdapterPosition(last) != null;
        });
        list.findViewHolderForAdapterPosition(last).itemView.performClick();
        Intent details = shadowOf(home).getNextStartedActivity();
        assertEquals(TransactionDetailsActivity.class.getName(), details.getComponent().getClassName());
    }
}
