/*
 * Tests the credit cards screen against the stub server. addVisa fills and submits the add form
 * like a user, choosing the card type from a bottom sheet and the expiry from a date picker. The
 * tests then read Alice's stored cards from the server object. Other tests check how the card
 * number field groups digits while typing and across focus changes, that an empty form is refused,
 * and that the default card can be edited and deleted through its options sheet.
 */
package com.galnonix.payment.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galnonix.payment.R;
import com.galnonix.payment.WalletTestSupport;
import com.galnonix.payment.settings.account.creditcards.ui.CreditCardsActivity;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CreditCardsTest {

    private WalletTestSupport wallet;
    private WalletStubServer.Customer alice;
    private CreditCardsActivity cards;

    @Before
    public void setUp() throws Exception {
        wallet = new WalletTestSupport();
        alice = wallet.server.customer("alice");
        wallet.signInAlice();
        cards = Robolectric.buildActivity(CreditCardsActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        wallet.stop();
    }

    private void type(int layoutId, String text) {
        ((TextInputLayout) cards.findViewById(layoutId)).getEditText().setText(text);
    }

    private String text(int layoutId) {
        return ((TextInputLayout) cards.findViewById(layoutId)).getEditText().getText().toString();
    }

    private Fragment fragment(String tag) {
        return cards.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void addVisa(String nickname) {
        cards.onOptionsItemSelected(new RoboMenuItem(R.id.optionAdd));
        WalletTestSupport.waitFor(() -> cards.findViewById(R.id.cardTypeLayout) != null);
        // The end icon of the card type field opens the type sheet, which is found under the tag
        // BankAccountTypeBottomSheetFragment and offers a visaLayout row.
        cards.findViewById(R.id.cardTypeLayout).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        WalletTestSupport.waitFor(() -> fragment("BankAccountTypeBottomSheetFragment") != null
                && fragment("BankAccountTypeBottomSheetFragment").getView() != null);
        fragment("BankAccountTypeBottomSheetFragment").requireView().findViewById(R.id.visaLayout).performClick();
        WalletTestSupport.waitFor(() -> "Visa".equals(text(R.id.cardTypeLayout)));

        ((TextInputLayout) cards.findViewById(R.id.cardExpirationLayout)).getEditText().performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so 4 is May, and the field shows month and year as
        // 05/2031.
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), 2031, 4, 1);
        assertEquals("05/2031", text(R.id.cardExpirationLayout));

        type(R.id.cardNumberLayout, "4111111111111111");
        type(R.id.nameOnCardLayout, "Alice Example");
        type(R.id.nicknameLayout, nickname);
        type(R.id.firstNameLayout, "Alice");
        type(R.id.lastNameLayout, "Example");
        type(R.id.address1Layout, "1 Main St");
        type(R.id.cityLayout, "Springfield");
        type(R.id.stateLayout, "IL");
        type(R.id.countryLayout, "US");
        type(R.id.zipPostalCodeLayout, "62701");
        cards.findViewById(R.id.submitButton).performClick();
        // The form has closed once the submit button is gone.
        WalletTestSupport.waitFor(() -> cards.findViewById(R.id.submitButton) == null);
    }

    private void pickOption(int optionId) {
        WalletTestSupport.waitFor(() -> fragment("MoreOptionsBottomSheetDialog") != null);
        MoreOptionsBottomSheetDialog sheet = (MoreOptionsBottomSheetDialog) fragment("MoreOptionsBottomSheetDialog");
        WalletTestSupport.waitFor(() -> sheet.getView() != null);
        sheet.getMenuClickedListener().onMenuItemClicked(optionId, sheet.getData());
        sheet.dismiss();
    }

    @Test
    public void addedCardIsStoredWithItsTypeAndExpiryAndShownAsDefault() {
        addVisa("Travel");
        // Takes the first stored card, since this test adds only one.
        JsonObject card = alice.cards.values().iterator().next();
        assertEquals("Visa", card.get("cardType").getAsString());
        // The picked date is stored split into the two-digit month 05 and the year 2031, and the
        // number is stored without the spaces the field shows.
        assertEquals("05", card.get("cardExpirationMonth").getAsString());
        assertEquals("2031", card.get("cardExpirationYear").getAsString());
        assertEquals("4111111111111111", card.get("cardNumber").getAsString());
        WalletTestSupport.waitFor(() -> "Travel".contentEquals(((TextView) cards.findViewById(R.id.bankName)).getText()));
    }

    @Test
    public void emptyFormShowsTheRequiredFieldsAndSendsNothing() {
        cards.onOptionsItemSelected(new RoboMenuItem(R.id.optionAdd));
        WalletTestSupport.waitFor(() -> cards.findViewById(R.id.submitButton) != null);
        cards.findViewById(R.id.submitButton).performClick();
        // Submitting the empty form must flag the card number field and send nothing to the
        // server.
        WalletTestSupport.waitFor(() -> ((TextInputLayout) cards.findViewById(R.id.cardNumberLayout)).getError() != null);
        assertEquals(0, alice.cards.size());
    }

    @Test
    public void aDigitTypedBeforeAGroupSeparatorIsKept() {
        cards.onOptionsItemSelected(new RoboMenuItem(R.id.optionAdd));
        WalletTestSupport.waitFor(() -> cards.findViewById(R.id.cardNumberLayout) != null);
        // Fifteen digits are entered first. The sixteenth is inserted at index 4, right after the
        // first four digits, where a grouped display puts its first space. The expected result
        // keeps every digit, in four groups.
        type(R.id.cardNumberLayout, "411111111111111");
        android.widget.EditText number = ((TextInputLayout) cards.findViewById(R.id.cardNumberLayout)).getEditText();
        // The cursor sits at the insertion point, as when a user types there.
        number.setSelection(4);
        number.getText().insert(4, "1");
        assertEquals("4111 1111 1111 1111", text(R.id.cardNumberLayout));
    }

    @Test
    public void aCardNumberIsKeptWhenItsFieldIsLeftAndFocusedAgain() {
        cards.onOptionsItemSelected(new RoboMenuItem(R.id.optionAdd));
        WalletTestSupport.waitFor(() -> cards.findViewById(R.id.cardNumberLayout) != null);
        android.widget.EditText number = ((TextInputLayout) cards.findViewById(R.id.cardNumberLayout)).getEditText();
        // Focus is given to the number field, moved to the name field and given back; the grouped
        // 16-digit number must read the same afterwards.
        number.requestFocus();
        type(R.id.cardNumberLayout, "4111111111111111");
        ((TextInputLayout) cards.findViewById(R.id.nameOnCardLayout)).getEditText().requestFocus();
        number.requestFocus();
        assertEquals("4111 1111 1111 1111", text(R.id.cardNumberLayout));
    }

    @Test
    public void defaultCardCanBeEditedAndDeleted() {
        addVisa("Travel");
        WalletTestSupport.waitFor(() -> "Travel".contentEquals(((TextView) cards.findViewById(R.id.bankName)).getText()));
        cards.findViewById(R.id.defaultLayout).findViewById(R.id.moreOptionIcon).performClick();
        // Option 0 on the default card opens the edit form filled with its current values, such as
        // the nickname Travel.
        pickOption(0);
        WalletTestSupport.waitFor(() -> cards.findViewById(R.id.submitButton) != null && "Travel".equals(text(R.id.nicknameLayout)));
        // settle lets pending work finish so the form is fully filled before the test types over
        // it.
        WalletTestSupport.settle();
        type(R.id.nicknameLayout, "Groceries");
        type(R.id.cardNumberLayout, "4111111111111111");
        cards.findViewById(R.id.submitButton).performClick();
        // The edit is checked on the server: the only stored card now has nickName Groceries.
        WalletTestSupport.waitFor(() -> "Groceries".equals(alice.cards.values().iterator().next().get("nickName").getAsString()));

        // Waits until the form has closed and the default card is shown again, so that its options
        // icon can be clicked.
        WalletTestSupport.waitFor(() -> cards.findViewById(R.id.submitButton) == null && cards.findViewById(R.id.defaultLayout) != null);
        cards.findViewById(R.id.defaultLayout).findViewById(R.id.moreOptionIcon).performClick();
        // Option 1 leads to a confirmation dialog, and confirming it deletes the card on the
        // server.
        pickOption(1);
        WalletTestSupport.waitFor(() -> fragment("BasicDialogFragment") != null && fragment("BasicDialogFragment").getView() != null);
        fragment("BasicDialogFragment").requireView().findViewById(R.id.positiveButton).performClick();
        WalletTestSupport.waitFor(() -> alice.cards.isEmpty());
    }
}
