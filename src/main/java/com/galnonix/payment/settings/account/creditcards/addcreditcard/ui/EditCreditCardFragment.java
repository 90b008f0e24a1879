/*
 * Screen for changing an existing credit card, reusing the shared add/edit form. When the activity
 * is created it locks the card number field, reads the card id from the fragment arguments into
 * the view model, and observes the view model's card data for the view's lifetime. Loaded details
 * can be written into the form through the static access$updateInputFields. On submit, the form
 * data and stored card id go to the view model with AddCardUseCase. Results return through
 * updateUi, and views are found through an id cache cleared when the view is destroyed.
 */
package com.galnonix.payment.settings.account.creditcards.addcreditcard.ui;

import app.creditcards.addcard.listeners.CreditCardStateObserver;
import app.creditcards.addcard.listeners.CreditCardValidationErrors;
import app.creditcards.addcard.listeners.CreditCardViewData;
import app.creditcards.addcard.listeners.EditCreditCardEventHandler;
import app.creditcards.addcard.listeners.EditCreditCardViewModel;
import app.creditcards.addcard.listeners.ValidationErrorDisplayer;
import app.creditcards.model.AddCardUseCase;
import app.creditcards.model.CardData;
import app.creditcards.model.CreditCardDetails;
import app.creditcards.model.CardTypes;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.galnonix.payment.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashMap;

/**
 * EditCreditCardFragment class
 *
 * Use this fragment when you need to modify an existing credit card
 *
 * @see AddEditCreditCardFragment
 * @see EditCreditCardViewModel
 */
public final class EditCreditCardFragment extends AddEditCreditCardFragment<EditCreditCardViewModel> {
    public static final String TAG = "EditCreditCardFragment";
    public static final EditCreditCardFragment.Companion Companion = new EditCreditCardFragment.Companion();
    public HashMap viewCache;

    public EditCreditCardFragment() {
        super(EditCreditCardViewModel.class);
    }

    // Fills the form with the details of the loaded credit card
    public static final void access$updateInputFields(EditCreditCardFragment fragment, CreditCardDetails creditCard) {
        // The card type is turned into an index with CardTypes.mapper before applyCardType. Each
        // field is then filled the same way: find its layout through the cache, then set text only
        // if the layout has an EditText. The fragment's view must exist, since a lookup without a
        // view yields null.
        fragment.applyCardType(CardTypes.mapper.toIndex(creditCard.cardType));
        TextInputLayout cardNumberLayout = (TextInputLayout) fragment._$_findCachedViewById(R.id.cardNumberLayout);
        EditText cardNumberText = cardNumberLayout.getEditText();
        if (cardNumberText != null) {
            cardNumberText.setText(creditCard.cardNumber);
        }
        TextInputLayout nameOnCardLayout = (TextInputLayout) fragment._$_findCachedViewById(R.id.nameOnCardLayout);
        EditText nameOnCardText = nameOnCardLayout.getEditText();
        if (nameOnCardText != null) {
            nameOnCardText.setText(creditCard.nameOnCard);
        }
        TextInputLayout cardExpirationLayout = (TextInputLayout) fragment._$_findCachedViewById(R.id.cardExpirationLayout);
        EditText cardExpirationText = cardExpirationLayout.getEditText();
        if (cardExpirationText != null) {
            cardExpirationText.setText(creditCard.cardExpiration);
        }
        TextInputLayout nicknameLayout = (TextInputLayout) fragment._$_findCachedViewById(R.id.nicknameLayout);
        EditText nicknameText = nicknameLayout.getEditText();
        if (nicknameText != null) {
            nicknameText.setText(creditCard.nickname);
        }
        TextInputLayout firstNameLayout = (TextInputLayout) fragment._$_findCachedViewById(R.id.firstNameLayout);
        EditText firstNameText = firstNameLayout.getEditText();
        if (firstNameText != null) {
            firstNameText.setText(creditCard.firstName);
        }
        TextInputLayout lastNameLayout = (TextInputLayout) fragment._$_findCachedViewById(R.id.lastNameLayout);
        EditText lastNameText = lastNameLayout.getEditText();
        if (lastNameText != null) {
            lastNameText.setText(creditCard.lastName);
        }
        TextInputLayout address1Layout = (TextInputLayout) fragment._$_findCachedViewById(R.id.address1Layout);
        EditText address1Text = address1Layout.getEditText();
        if (address1Text != null) {
            address1Text.setText(creditCard.address1);
        }
        TextInputLayout address2Layout = (TextInputLayout) fragment._$_findCachedViewById(R.id.address2Layout);
        EditText address2Text = address2Layout.getEditText();
        if (address2Text != null) {
            address2Text.setText(creditCard.address2);
        }
        TextInputLayout cityLayout = (TextInputLayout) fragment._$_findCachedViewById(R.id.cityLayout);
        EditText cityText = cityLayout.getEditText();
        if (cityText != null) {
            cityText.setText(creditCard.city);
        }
        TextInputLayout stateLayout = (TextInputLayout) fragment._$_findCachedViewById(R.id.stateLayout);
        EditText stateText = stateLayout.getEditText();
        if (stateText != null) {
            stateText.setText(creditCard.state);
        }
        TextInputLayout countryLayout = (TextInputLayout) fragment._$_findCachedViewById(R.id.countryLayout);
        EditText countryText = countryLayout.getEditText();
        if (countryText != null) {
            countryText.setText(creditCard.country);
        }
        TextInputLayout zipPostalCodeLayout = (TextInputLayout) fragment._$_findCachedViewById(R.id.zipPostalCodeLayout);
        EditText zipPostalCodeText = zipPostalCodeLayout.getEditText();
        if (zipPostalCodeText != null) {
            zipPostalCodeText.setText(creditCard.zipPostalCode);
        }
    }

    @Override
    public int getTitleBarText() {
        return R.string.update_credit_card_title;
    }

    @Override
    public View.OnClickListener getSubmitButtonListener() {
        return new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Old errors are cleared before the new submit, so only errors from this result
                // are shown.
                EditCreditCardFragment.this.clearAllErrors();
                EditCreditCardViewModel viewModel = EditCreditCardFragment.this.getViewModel$paymentLibrary_release();
                CardData cardData = EditCreditCardFragment.this.collectFormData();
                // The form's CardData is copied field by field into CreditCardDetails, with the
                // view model's cardId in front, so the card set in onActivityCreated is the one
                // sent.
                viewModel.executeUseCase(new AddCardUseCase(),
                        new CreditCardDetails(viewModel.cardId, cardData.cardType, cardData.cardNumber,
                                cardData.nameOnCard, cardData.cardExpiration, cardData.nickname, cardData.firstName,
                                cardData.lastName, cardData.address1, cardData.address2, cardData.city,
                                cardData.state, cardData.country, cardData.zipPostalCode),
                        new EditCreditCardEventHandler(viewModel));
            }
        };
    }

    @Override
    public int getSubmitButtonText() {
        return R.string.update_button_text;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((TextInputLayout) _$_findCachedViewById(R.id.cardTypeLayout)).setEndIconOnClickListener(null);

        // The number field is made unclickable, unfocusable and given TYPE_NULL input so no
        // keyboard can edit it. It is fetched from the cache before each step, which costs only a
        // map lookup after the first.
        TextInputLayout cardNumberLayout = (TextInputLayout) _$_findCachedViewById(R.id.cardNumberLayout);
        EditText cardNumberText = cardNumberLayout.getEditText();
        if (cardNumberText != null) {
            cardNumberText.setClickable(false);
        }
        cardNumberLayout = (TextInputLayout) _$_findCachedViewById(R.id.cardNumberLayout);
        cardNumberText = cardNumberLayout.getEditText();
        if (cardNumberText != null) {
            cardNumberText.setFocusable(false);
        }
        cardNumberLayout = (TextInputLayout) _$_findCachedViewById(R.id.cardNumberLayout);
        cardNumberText = cardNumberLayout.getEditText();
        if (cardNumberText != null) {
            cardNumberText.setInputType(InputType.TYPE_NULL);
        }

        // The card id is set only when arguments exist and contain the key; otherwise the view
        // model keeps whatever cardId it already held.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            if (arguments.containsKey("credit_car_id_key")) {
                Bundle cardArguments = getArguments();
                String creditCardId = cardArguments.getString("credit_car_id_key");
                EditCreditCardViewModel viewModel = getViewModel$paymentLibrary_release();
                // If the stored value is null, String.valueOf yields the text "null" rather than a
                // null id.
                viewModel.cardId = String.valueOf(creditCardId);
            }
        }

        // Bound to the view lifecycle owner, the observer stops receiving card data once the view
        // is destroyed, and it starts only after the card id has been stored.
        getViewModel$paymentLibrary_release().cardLiveData.observe(getViewLifecycleOwner(), new CreditCardStateObserver<>(this));
    }

    @Override
    public void updateUi(CreditCardViewData model) {
        // On success the listener is told first, yet the card type and any errors below are still
        // applied in the same pass.
        if (model.successful) {
            AddEditCreditCardFragment.CreditCardOperationSuccessfulListener successListener = getSuccessListener();
            if (successListener != null) {
                successListener.onSuccess();
            }
        }

        applyCardType(model.selectedCardType);

        CreditCardValidationErrors errors = model.error;

        if (errors != null) {
            // ValidationErrorDisplayer gets both this fragment and the model so errors can be
            // shown against the current view data.
            handleDefaultErrors(errors, new ValidationErrorDisplayer(this, model));
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        // The map is created on first use, which is why the clear method checks it for null.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            // Before the view is created or after it is gone, lookups return null and leave the
            // cache unchanged.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // A null from findViewById is stored as well, but a later call sees null as a miss and
            // searches again.
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after destruction stops the next view from receiving views that belonged to the
        // destroyed one.
        _$_clearFindViewByIdCache();
    }

    public static final class Companion {}
}
