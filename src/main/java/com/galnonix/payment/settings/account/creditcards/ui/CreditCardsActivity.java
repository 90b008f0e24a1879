/*
 * Hosts the credit card list in the wallet container and swaps in the add or edit form on demand.
 * The add menu item and the list's edit callback both go through showForm, which registers this
 * activity as the form's success listener and pushes the form onto the back stack; onSuccess pops
 * it again, bringing the list back.
 */
package com.galnonix.payment.settings.account.creditcards.ui;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.galnonix.payment.R;
import com.galnonix.payment.money.MoneyActivity;
import com.galnonix.payment.settings.account.creditcards.addcreditcard.ui.AddCreditCardFragment;
import com.galnonix.payment.settings.account.creditcards.addcreditcard.ui.AddEditCreditCardFragment;
import com.galnonix.payment.settings.account.creditcards.addcreditcard.ui.EditCreditCardFragment;

/**
 * The credit cards: the list, and the add (menu item) and edit (card option) forms on top of it,
 * which return to the list once saved.
 */
public final class CreditCardsActivity extends MoneyActivity
        implements CreditCardsFragment.EditCreditCardListener, AddEditCreditCardFragment.CreditCardOperationSuccessfulListener {

    @Override
    protected Fragment createFragment() {
        return new CreditCardsFragment();
    }

    @Override
    protected int getTitleId() {
        return R.string.account_settings_credit_cards;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the add item is handled here; everything else, including the up arrow, goes to
        // MoneyActivity.
        if (item.getItemId() == R.id.optionAdd) {
            showForm(new AddCreditCardFragment());
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onEditCardClicked(String cardId) {
        EditCreditCardFragment fragment = new EditCreditCardFragment();
        Bundle arguments = new Bundle();
        // The card ID travels in the fragment arguments, which the fragment manager keeps when it
        // recreates the fragment.
        arguments.putString("credit_car_id_key", cardId);
        fragment.setArguments(arguments);
        showForm(fragment);
    }

    @Override
    public void onSuccess() {
        // Popping reverses the form's replace transaction, restoring the list fragment underneath.
        getSupportFragmentManager().popBackStack();
    }

    private void showForm(AddEditCreditCardFragment fragment) {
        fragment.setSuccessListener(this);
        // addToBackStack lets both Back and onSuccess return to the list; commit runs
        // asynchronously, unlike the commitNow that MoneyActivity uses for the first fragment.
        getSupportFragmentManager().beginTransaction().addToBackStack(null)
                .replace(R.id.paymentFragmentContainer, fragment).commit();
    }
}
