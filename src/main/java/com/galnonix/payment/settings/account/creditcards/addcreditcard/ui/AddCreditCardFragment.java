/*
 * Screen for entering a new credit card, built on the shared add/edit form base class. Pressing
 * submit clears earlier errors, gathers the form into CardData and has the view model run
 * CardValidationUseCase on it. Results come back through updateUi, which fires the success
 * listener, reapplies the selected card type and shows any validation errors. Views are looked up
 * through a per-fragment id cache that is emptied when the view is destroyed.
 */
package com.galnonix.payment.settings.account.creditcards.addcreditcard.ui;

import app.creditcards.addcard.listeners.AddCreditCardViewModel;
import app.creditcards.addcard.listeners.CreditCardValidationErrors;
import app.creditcards.addcard.listeners.CreditCardViewData;
import app.creditcards.addcard.listeners.ValidationErrorDisplayer;
import app.creditcards.addcard.listeners.ViewModelEventHandler;
import app.creditcards.model.CardData;
import app.creditcards.model.CardValidationUseCase;

import android.view.View;

import com.galnonix.payment.R;

import java.util.HashMap;

/**
 * AddCreditCardFragment class
 *
 * Use this fragment when you need to add a new credit card
 *
 * @see AddEditCreditCardFragment
 * @see AddCreditCardViewModel
 */
public final class AddCreditCardFragment extends AddEditCreditCardFragment<AddCreditCardViewModel> {
    /**
     * TAG
     * this is a unique id for defining that the current fragment is {@link AddCreditCardFragment}
     */
    public static final String TAG = "AddCreditCardFragment";
    public static final AddCreditCardFragment.Companion Companion = new AddCreditCardFragment.Companion();
    /**
     * Lazily created map from view id to found View, filled by _$_findCachedViewById and cleared
     * in onDestroyView.
     */
    public HashMap viewCache;

    public AddCreditCardFragment() {
        super(AddCreditCardViewModel.class);
    }

    @Override
    public int getTitleBarText() {
        return R.string.add_credit_card_title;
    }

    @Override
    public View.OnClickListener getSubmitButtonListener() {
        return new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Errors from an earlier submit are removed first, so only the new result's errors
                // remain visible.
                AddCreditCardFragment.this.clearAllErrors();
                AddCreditCardViewModel viewModel = AddCreditCardFragment.this.getViewModel$paymentLibrary_release();
                CardData cardData = AddCreditCardFragment.this.collectFormData();
                viewModel.executeUseCase(new CardValidationUseCase(), cardData, new ViewModelEventHandler(viewModel));
            }
        };
    }

    @Override
    public int getSubmitButtonText() {
        return R.string.button_add_text;
    }

    @Override
    public void updateUi(CreditCardViewData model) {
        // The success listener runs first, but the card type and any errors below are still
        // applied on the same call.
        if (model.successful) {
            AddEditCreditCardFragment.CreditCardOperationSuccessfulListener successListener = getSuccessListener();
            if (successListener != null) {
                successListener.onSuccess();
            }
        }

        applyCardType(model.selectedCardType);

        CreditCardValidationErrors errors = model.error;

        if (errors != null) {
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
        // The cache is created on first lookup, so the clear method must tolerate a null map.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            // Without a view there is nothing to search, so null is returned and nothing is
            // cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // A null result is cached too, but a later lookup treats it as a miss and searches
            // again.
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache after the view is destroyed keeps a recreated view from getting views
        // of the old hierarchy.
        _$_clearFindViewByIdCache();
    }

    public static final class Companion {}
}
