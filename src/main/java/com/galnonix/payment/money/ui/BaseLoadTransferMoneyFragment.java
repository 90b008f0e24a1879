/*
 * Runs the load-or-transfer-money screen. A submit click sends the typed amount to the view model
 * with a bank-account-list use case, and the account result comes back through updateUi. The view
 * model's UI live data then drives the screen: inline or dialog errors, a PIN confirmation dialog,
 * or a success dialog. The confirmed PIN, amount and description are handed to the view model's
 * render method from the dialog callback. Subclasses supply the texts and whether the description
 * field shows.
 */
package com.galnonix.payment.money.ui;

import app.transfer.usecase.BankAccountListUseCase;
import app.transfer.view.TransferViewModel;
import app.transfer.view.TransferStateReducer;
import app.transfer.view.AccountResultState;
import app.transfer.view.TransferUiModel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

import com.galnonix.payment.R;
import com.galnonix.payment.settings.account.bankaccounts.ui.BankAccountsActivity;
import com.galnonix.payment.util.BasicDialogFragment;
import com.galnonix.payment.util.ConfirmPinDialogFragment;
import com.galnonix.payment.util.PinDialogModel;
import com.galnonix.payment.util.SuccessfulDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;

/**
 * T is the concrete view model, and AccountResultState is the state type that updateUi receives
 * from the base class.
 */
public abstract class BaseLoadTransferMoneyFragment<T extends TransferViewModel> extends BaseCurrencyFragment<T, AccountResultState>
        implements BasicDialogFragment.DialogClickListener, ConfirmPinDialogFragment.ConfirmDialogClickListener,
        SuccessfulDialogFragment.SuccessfulDialogClickListener {

  /**
   * Maps a view id to the view found for it. It is created on first lookup and emptied when the
   * view is destroyed.
   */
  public HashMap<Integer, View> findViewCache;

  public BaseLoadTransferMoneyFragment(Class<T> viewModelClass) {
    super(R.layout.load_transfer_money_fragment, viewModelClass);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    ((MaterialButton) _$_findCachedViewById(R.id.submitButton)).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        T viewModel = getViewModel$paymentLibrary_release();
        EditText amountEditText = ((TextInputLayout) _$_findCachedViewById(R.id.amount)).getEditText();
        // If the layout has no edit text, String.valueOf on a null Editable gives the text "null",
        // not an empty string.
        String amount = String.valueOf(amountEditText != null ? amountEditText.getText() : null);
        // The reducer is built with the same view model and amount that the use case runs with.
        viewModel.executeUseCase(new BankAccountListUseCase(), amount,
            new TransferStateReducer(viewModel, amount));
      }
    });
    ((MaterialButton) _$_findCachedViewById(R.id.submitButton)).setText(getSubmitButtonText());
    // Errors are checked first and end the callback, so a state that carries an error never opens
    // the PIN or success dialog. Without an error, a blank PIN asks for one, and otherwise the
    // dialog opens only when the submit flag is set.
    getViewModel$paymentLibrary_release().uiLiveData.observe(getViewLifecycleOwner(), uiModel -> {
      if (uiModel.error != null) {
        // Shows the minimum-amount message inline and hides the end icon until the text watcher
        // below restores it on the next edit.
        if (uiModel.error.isAmountInvalid) {
          ((TextInputLayout) _$_findCachedViewById(R.id.amount)).setError(getString(R.string.invalid_amount_error,
              getString(R.string.minimum_allowed_initial_amount)));
          ((TextInputLayout) _$_findCachedViewById(R.id.amount)).setEndIconVisible(false);
        } else if (uiModel.error.isPinCodeInvalid) {
          showErrorDialog(R.string.error, R.string.pin_not_valid);
        } else {
          showErrorDialogBasedOnDefaultError(uiModel.error);
        }
        return;
      }
      // No PIN entered yet: ask for it before the transfer is submitted.
      if (uiModel.pin == null ||
          StringsKt.isBlank(uiModel.pin)) {
        // The amount is read back from the current live data value. The message fills the
        // subclass's PIN text with the view model's transfer description.
        DialogFragment confirmDialog = ConfirmPinDialogFragment.Companion.newInstance(
            new PinDialogModel(
                null,
                getViewModel$paymentLibrary_release().uiLiveData.getValue().amount,
                null,
                null,
                getString(getEnterPinTitle()),
                getString(getEnterPinText(),
                    getViewModel$paymentLibrary_release().describeTransfer()), getString(R.string.dialog_input_hint),
                getString(R.string.confirm_button_text),
                getString(R.string.confirm_dialog_negative_button_text)));
        // Setting the target routes the dialog's button callbacks to this fragment's listener
        // methods.
        confirmDialog.setTargetFragment(this, 0);
        confirmDialog.show(getParentFragmentManager(), "ConfirmPinDialogFragment");
      } else if (uiModel.isSubmitDoneSuccessfully) {
        DialogFragment successDialog = SuccessfulDialogFragment.Companion
            .newInstance(getString(getSuccessDialogTitle()), getString(getSuccessDialogMessage(),
                getViewModel$paymentLibrary_release().describeTransfer()));
        successDialog.setTargetFragment(this, 0);
        successDialog.show(getParentFragmentManager(), "SuccessfulDialogFragment");
      }
    });
    EditText amountEditText = ((TextInputLayout) _$_findCachedViewById(R.id.amount)).getEditText();
    if (amountEditText != null) {
      amountEditText.addTextChangedListener(new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        // Any edit clears the inline amount error and shows the end icon again, undoing the
        // invalid-amount branch above.
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
          ((TextInputLayout) _$_findCachedViewById(R.id.amount)).setError(null);
          ((TextInputLayout) _$_findCachedViewById(R.id.amount)).setEndIconVisible(true);
        }

        @Override public void afterTextChanged(Editable editable) {
        }
      });
    }
    ((TextInputLayout) _$_findCachedViewById(R.id.description))
        .setVisibility(isDescriptionVisible() ? View.VISIBLE : View.GONE);
  }

  /**
   * Only the PIN, amount and description go into the new UI model; transactionId and tipAmount are
   * not used. An absent description field gives the text "null".
   */
  @Override public void onConfirmDialogButtonClicked(@NotNull String inputText, @NotNull String transactionId,
                                                     @NotNull String amount, @NotNull String tipAmount) {
    EditText descriptionEditText = ((TextInputLayout) _$_findCachedViewById(R.id.description)).getEditText();
    getViewModel$paymentLibrary_release().render(new TransferUiModel(false, amount,
        inputText, String.valueOf(descriptionEditText != null ? descriptionEditText.getText() : null), null));
  }

  @Override
  public void onDialogButtonClicked(int whichButton, @Nullable Parcelable modelParcelable) {

    // Button 0 closes the screen, button 1 opens the bank accounts.
    if (whichButton == 0) {
      if (getActivity() != null) {
        getActivity().finish();
      }
    } else if (whichButton == 1) {
      startActivity(new Intent(getContext(), BankAccountsActivity.class));
    }
  }

  /**
   * Closing the success dialog finishes the hosting activity, if it is still attached.
   */
  @Override
  public void onPositiveButtonClicked() {
    if (getActivity() != null) {
      getActivity().finish();
    }
  }

  /**
   * The cache is emptied so that views from the destroyed hierarchy are not returned once the view
   * is recreated.
   */
  @Override public void onDestroyView() {
    super.onDestroyView();
    _$_clearFindViewByIdCache();
  }

  /**
   * Exactly one of the submit button and the progress bar is visible, so the button cannot be
   * pressed again while loading.
   */
  @Override
  public void onProgressStateChange(boolean isLoading) {
    if (isLoading) {
      ((MaterialButton) _$_findCachedViewById(R.id.submitButton)).setVisibility(View.GONE);
      ((ProgressBar) _$_findCachedViewById(R.id.progressBar)).setVisibility(View.VISIBLE);
    } else {
      ((MaterialButton) _$_findCachedViewById(R.id.submitButton)).setVisibility(View.VISIBLE);
      ((ProgressBar) _$_findCachedViewById(R.id.progressBar)).setVisibility(View.GONE);
    }
  }

  @Override
  public void updateUi(@NotNull AccountResultState model) {
    // A successful result with no selected account opens an info dialog offering to set the
    // default load method. A failed result shows the default error dialog. A successful result
    // with a selected account does nothing here.
    if (model.isSuccessful && !model.isSelected) {
      DialogFragment dialog = BasicDialogFragment.Companion.newInstance(getString(R.string.info),
          getString(R.string.default_load_method_not_set),
          getString(R.string.set),
          getString(R.string.confirm_dialog_negative_button_text), null);
      dialog.setTargetFragment(this, 0);
      dialog.show(getParentFragmentManager(), "BasicDialogFragment");
    } else if (!model.isSuccessful) {
      showErrorDialogBasedOnDefaultError(model.error);
    }
  }

  @Override
  public void _$_clearFindViewByIdCache() {
    if (findViewCache != null) {
      findViewCache.clear();
    }
  }

  // Caches looked-up views by id until the view is destroyed.
  @Override
  public View _$_findCachedViewById(int viewId) {
    if (findViewCache == null) {
      findViewCache = new HashMap<>();
    }
    View view = findViewCache.get(viewId);
    if (view == null) {
      View root = getView();
      // Before the view exists or after it is gone, this returns null without caching. Callers
      // cast and use the result directly, so they must only run while the view is alive.
      if (root == null) {
        return null;
      }
      view = root.findViewById(viewId);
      // A missing id is cached as null, and because of the null check above it is looked up again
      // on every call.
      findViewCache.put(viewId, view);
    }
    return view;
  }

  @StringRes
  public abstract int getSuccessDialogMessage();

  @StringRes
  public abstract int getSuccessDialogTitle();

  @StringRes
  public abstract int getEnterPinText();

  @StringRes
  public abstract int getEnterPinTitle();

  @StringRes
  public abstract int getSubmitButtonText();

  /**
   * Controls whether the description field is visible. When hidden, its text is still read in the
   * confirm callback.
   */
  public abstract boolean isDescriptionVisible();

}
