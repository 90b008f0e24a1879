/*
 * Tests the nickname settings, currency and about screens with Alice signed in against the stub
 * server. Nicknames are either created through the form or seeded straight into Alice's server
 * record with addNickname before the activity starts. List rows are reached by laying out the
 * RecyclerView by hand and then finding a bound view holder. Option sheets are driven by calling
 * their listener, and the checks read the server record, toasts, the activity's result or its
 * views.
 */
package com.galnonix.payment.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.payment.R;
import com.galnonix.payment.WalletTestSupport;
import com.galnonix.payment.currency.ui.SetCurrencyActivity;
import com.galnonix.payment.settings.about.PaymentAboutActivity;
import com.galnonix.payment.settings.nicknames.ui.NicknameSettingsActivity;
import com.galnonix.payment.settings.nicknames.ui.NicknameSettingsFragment;
import com.galnonix.payment.view.MoreOptionsBottomSheetDialog;
import com.galnonix.payment.settings.nicknames.ui.NicknameSettingsViewData;
import com.galnonix.payment.stub.WalletStubServer;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NicknamesAndCurrencyTest {

    private WalletTestSupport wallet;
    /**
     * Alice's server record, which the tests seed and read directly.
     */
    private WalletStubServer.Customer alice;

    @Before
    public void setUp() throws Exception {
        wallet = new WalletTestSupport();
        alice = wallet.server.customer("alice");
        wallet.signInAlice();
    }

    @After
    public void tearDown() {
        wallet.stop();
    }

    /**
     * Measures and lays out the list at a fixed 1000 by 2000 and returns it; RecyclerView binds
     * rows only during layout, so findViewHolderForAdapterPosition gives null without this.
     * Callers run it on every poll, so rows that arrive later are laid out too.
     */
    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private static void type(Activity activity, int layoutId, String text) {
        ((TextInputLayout) activity.findViewById(layoutId)).getEditText().setText(text);
    }

    /**
     * Puts an entry under id into Alice's server-side nickname map, with wallet number 5550002;
     * tests call it before building the activity so the first load already includes it.
     */
    private void addNickname(String id, String nickname) {
        JsonObject item = new JsonObject();
        item.addProperty("nickNameId", id);
        item.addProperty("nickName", nickname);
        item.addProperty("firstName", "Bob");
        item.addProperty("lastName", "Builder");
        item.addProperty("mWalletNumber", "5550002");
        alice.nicknames.put(id, item);
    }

    @Test
    public void createdNicknameIsStoredAndListed() {
        NicknameSettingsActivity nicknames = Robolectric.buildActivity(NicknameSettingsActivity.class).setup().get();
        nicknames.onOptionsItemSelected(new RoboMenuItem(R.id.optionAdd));
        WalletTestSupport.waitFor(() -> nicknames.findViewById(R.id.submitButton) != null);
        type(nicknames, R.id.nicknameLayout, "Bobby");
        // Wallet number, first name and last name are all filled here; nicknameFormNeedsEveryField
        // shows that a nickname alone is refused.
        type(nicknames, R.id.walletNumberLayout, "5550002");
        type(nicknames, R.id.firstNameLayout, "Bob");
        type(nicknames, R.id.lastNameLayout, "Builder");
        nicknames.findViewById(R.id.submitButton).performClick();
        // Success needs one stored nickname and the form closed, followed by a bound row in the
        // list.
        WalletTestSupport.waitFor(() -> alice.nicknames.size() == 1 && nicknames.findViewById(R.id.submitButton) == null);
        WalletTestSupport.waitFor(() -> laidOut(nicknames, R.id.nicknamesRecyclerView).getAdapter().getItemCount() == 1 && laidOut(nicknames, R.id.nicknamesRecyclerView).findViewHolderForAdapterPosition(0) != null);
    }

    @Test
    public void nicknameCanBeEditedAndDeleted() {
        addNickname("7", "Bobby");
        NicknameSettingsActivity nicknames = Robolectric.buildActivity(NicknameSettingsActivity.class).setup().get();
        WalletTestSupport.waitFor(() -> laidOut(nicknames, R.id.nicknamesRecyclerView).getAdapter().getItemCount() == 1 && laidOut(nicknames, R.id.nicknamesRecyclerView).findViewHolderForAdapterPosition(0) != null);
        // The row's moreOptionsIcon opens the options sheet, and the edit or delete entry is
        // chosen by the fragment's option constants.
        laidOut(nicknames, R.id.nicknamesRecyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.moreOptionsIcon).performClick();
        pickOption(nicknames, NicknameSettingsFragment.EDIT_OPTION);
        WalletTestSupport.waitFor(() -> nicknames.findViewById(R.id.submitButton) != null);
        // settle lets the form finish filling in the stored values before the nickname is typed
        // over.
        WalletTestSupport.settle();
        type(nicknames, R.id.nicknameLayout, "Robert");
        nicknames.findViewById(R.id.submitButton).performClick();
        // The edited entry is still found under id 7 on the server, now with nickName Robert.
        WalletTestSupport.waitFor(() -> "Robert".equals(alice.nicknames.get("7").get("nickName").getAsString())
                && nicknames.findViewById(R.id.submitButton) == null);

        // After the edit the list shows its row again, so the test waits for a bound row before
        // opening the sheet a second time.
        WalletTestSupport.waitFor(() -> laidOut(nicknames, R.id.nicknamesRecyclerView).getAdapter().getItemCount() == 1 && laidOut(nicknames, R.id.nicknamesRecyclerView).findViewHolderForAdapterPosition(0) != null);
        laidOut(nicknames, R.id.nicknamesRecyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.moreOptionsIcon).performClick();
        pickOption(nicknames, NicknameSettingsFragment.DELETE_OPTION);
        WalletTestSupport.waitFor(() -> nicknames.getSupportFragmentManager().findFragmentByTag("BasicDialogFragment") != null
                && nicknames.getSupportFragmentManager().findFragmentByTag("BasicDialogFragment").getView() != null);
        nicknames.getSupportFragmentManager().findFragmentByTag("BasicDialogFragment").requireView().findViewById(R.id.positiveButton).performClick();
        // The server deletes it, and the app says so once it has the answer.
        WalletTestSupport.waitFor(() -> alice.nicknames.isEmpty()
                && nicknames.getString(R.string.successfully_deleted_message).equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void pickOption(NicknameSettingsActivity activity, int optionId) {
        WalletTestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("MoreOptionsBottomSheetDialog") != null);
        MoreOptionsBottomSheetDialog sheet = (MoreOptionsBottomSheetDialog) activity.getSupportFragmentManager().findFragmentByTag("MoreOptionsBottomSheetDialog");
        WalletTestSupport.waitFor(() -> sheet.getView() != null);
        sheet.getMenuClickedListener().onMenuItemClicked(optionId, sheet.getData());
        sheet.dismiss();
    }

    @Test
    public void nicknameFormNeedsEveryField() {
        NicknameSettingsActivity nicknames = Robolectric.buildActivity(NicknameSettingsActivity.class).setup().get();
        nicknames.onOptionsItemSelected(new RoboMenuItem(R.id.optionAdd));
        WalletTestSupport.waitFor(() -> nicknames.findViewById(R.id.submitButton) != null);
        type(nicknames, R.id.nicknameLayout, "Bobby");
        // Only the nickname is typed, so submit must mark the wallet number field and store
        // nothing.
        nicknames.findViewById(R.id.submitButton).performClick();
        WalletTestSupport.waitFor(() -> ((TextInputLayout) nicknames.findViewById(R.id.walletNumberLayout)).getError() != null);
        assertTrue(alice.nicknames.isEmpty());
    }

    @Test
    public void anOpenFormSurvivesARecreation() {
        ActivityController<NicknameSettingsActivity> controller = Robolectric.buildActivity(NicknameSettingsActivity.class).setup();
        controller.get().onOptionsItemSelected(new RoboMenuItem(R.id.optionAdd));
        WalletTestSupport.waitFor(() -> controller.get().findViewById(R.id.submitButton) != null);
        // recreate destroys and rebuilds the activity as a configuration change does; the open add
        // form must come back, seen here by its submit button.
        controller.recreate();
        WalletTestSupport.settle();
        assertTrue(controller.get().findViewById(R.id.submitButton) != null);
    }

    @Test
    public void pickingANicknameReturnsItToThePayment() {
        addNickname("7", "Bobby");
        // An int extra under nickname_key starts the screen for picking; a row tap then finishes
        // the activity with the chosen entry in its result.
        Intent pick = new Intent(wallet.app, NicknameSettingsActivity.class).putExtra("nickname_key", 1);
        NicknameSettingsActivity picker = Robolectric.buildActivity(NicknameSettingsActivity.class, pick).setup().get();
        WalletTestSupport.waitFor(() -> laidOut(picker, R.id.nicknamesRecyclerView).getAdapter().getItemCount() == 1 && laidOut(picker, R.id.nicknamesRecyclerView).findViewHolderForAdapterPosition(0) != null);
        laidOut(picker, R.id.nicknamesRecyclerView).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(picker.isFinishing());
        // The result carries a NicknameSettingsViewData parcel under the same key, holding the
        // seeded wallet number 5550002.
        NicknameSettingsViewData picked = shadowOf(picker).getResultIntent().getParcelableExtra("nickname_key");
        assertEquals("5550002", picked.walletNumber);
    }

    @Test
    public void chosenCurrencyIsSetOnTheServer() {
        SetCurrencyActivity currencies = Robolectric.buildActivity(SetCurrencyActivity.class).setup().get();
        // Waits for all three currency rows, for the list to be visible and for the second row to
        // be bound.
        WalletTestSupport.waitFor(() -> laidOut(currencies, R.id.recyclerView).getAdapter() != null
                && laidOut(currencies, R.id.recyclerView).getAdapter().getItemCount() == 3
                && currencies.findViewById(R.id.recyclerView).getVisibility() == View.VISIBLE
                && laidOut(currencies, R.id.recyclerView).findViewHolderForAdapterPosition(1) != null);
        // The second row's currency text is tapped; the server is then expected to hold EUR, so
        // that row is EUR in the list shown.
        laidOut(currencies, R.id.recyclerView).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.currencyTextView).performClick();
        // Confirm shows only once a currency has been picked.
        WalletTestSupport.waitFor(() -> currencies.findViewById(R.id.confirmButton).getVisibility() == View.VISIBLE);
        currencies.findViewById(R.id.confirmButton).performClick();
        WalletTestSupport.waitFor(() -> "EUR".equals(alice.currency));
    }

    @Test
    public void aboutShowsTheLibraryVersion() {
        PaymentAboutActivity about = Robolectric.buildActivity(PaymentAboutActivity.class).setup().get();
        // The shown text is compared exactly, so any label placed around the version would fail
        // this check.
        assertEquals("1.0.5", ((TextView) about.findViewById(R.id.paymentLibraryVersion)).getText().toString());
    }
}
