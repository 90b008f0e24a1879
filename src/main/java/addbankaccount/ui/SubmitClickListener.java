/*
 * Starts adding an account when the submit view is clicked. It clears every field error, reads the
 * form values from the fragment, and asks the fragment's view model to execute a new
 * AddBankAccountUseCase with those values. An AddAccountResultHandler bound to that view model
 * receives the result.
 */
package addbankaccount.ui;

import android.view.View;

import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.ui.AddBankAccountFragment;

import addbankaccount.validation.AddBankAccountUseCase;
import addbankaccount.validation.AddBankAccountUseCase.BankAccountModel;

import kotlin.jvm.internal.Intrinsics;

public final class SubmitClickListener implements View.OnClickListener {
    public final AddBankAccountFragment fragment;

    @Override
    public final void onClick(View view) {
        // Clearing first means errors from an earlier attempt don't stay next to the result of
        // this one.
        fragment.removeAllErrors();
        AddBankAccountViewModel viewModel = fragment.getViewModel$paymentLibrary_release();
        BankAccountModel inputValues = fragment.getInputValues();
        // throw null raises a NullPointerException when the fragment has no view model; by then
        // the errors are cleared and the input values already read.
        if (viewModel == null) {
            throw null;
        }
        // A null result from getInputValues throws here, before anything is executed.
        Intrinsics.checkParameterIsNotNull(inputValues, "addBankAccountData");
        // A new use case and handler are built on every click, so no state carries over from one
        // submit to the next.
        AddBankAccountUseCase addBankAccountUseCase = new AddBankAccountUseCase();
        AddAccountResultHandler addAccountResultHandler = new AddAccountResultHandler(viewModel);
        viewModel.execute(addBankAccountUseCase, inputValues, addAccountResultHandler);
    }

    public SubmitClickListener(AddBankAccountFragment fragment) {
        this.fragment = fragment;
    }
}
