/*
 * Callback handed to the view model's execute call, receiving the result of adding an account. An
 * ERROR result carries a list that the view model turns into ValidationErrors. The handler then
 * posts a new view state with addedSuccessfully false and those errors. It keeps the account type
 * already selected when the LiveData holds a state, and uses 0 otherwise. Any status other than
 * ERROR or SUCCESS is ignored, and every path returns Unit.
 */
package addbankaccount.ui;

import androidx.lifecycle.MutableLiveData;

import app.core.result.UseCaseResult;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.List;

/**
 * ERROR results become posted view data; SUCCESS goes to the view model, which posts the account as
 * added.
 */
public final class AddAccountResultHandler extends Lambda implements Function1 {
    public final AddBankAccountViewModel viewModel;

    @Override
    public Object invoke(Object o) {
        UseCaseResult result = (UseCaseResult) o;
        switch (result.status) {
            case ERROR: {
                MutableLiveData<AddBankAccountViewData> viewData = viewModel.models;
                Object error = result.error;
                // The current value is read here and again below, and both reads must find a state
                // for the selected account type to carry over.
                if (viewModel.models.getValue() != null) {
                    // An ERROR result without an error payload throws a NullPointerException here
                    // and posts nothing.
                    if (error == null) {
                        Intrinsics.throwNpe();
                    }
                    ValidationErrors errors = viewModel.validateForm((List) error);
                    AddBankAccountViewData current = viewModel.models.getValue();
                    if (current == null) {
                        Intrinsics.throwNpe();
                    }
                    // postValue hands the value to the main thread later. If several posts arrive
                    // before it runs, observers see only the last one.
                    viewData.postValue(
                        new AddBankAccountViewData(false, errors, current.selectedAccountType)
                    );
                } else {
                    if (error == null) {
                        Intrinsics.throwNpe();
                    }
                    ValidationErrors errors = viewModel.validateForm((List) error);
                    // With no earlier state, the account type falls back to 0, the same default as
                    // the no-argument view data constructor.
                    viewData.postValue(new AddBankAccountViewData(false, errors, 0));
                }
                break;
            }
            case SUCCESS:
                // SUCCESS posts nothing from here; the view model is passed to its static
                // setLoading method.
                AddBankAccountViewModel.setLoading(viewModel);
                break;
            default:
                break;
        }
        return Unit.INSTANCE;
    }

    public AddAccountResultHandler(AddBankAccountViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
