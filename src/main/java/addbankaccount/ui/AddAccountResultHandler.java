package addbankaccount.ui;

import androidx.lifecycle.MutableLiveData;

import app.core.result.UseCaseResult;

import g.f.a.b_2;
import g.f.b.k;
import g.f.b.l;
import g.u;

import java.util.List;

/**
 * ERROR results become posted view data and LOADING is forwarded to the view model. Every other
 * status is ignored.
 */
public final class AddAccountResultHandler extends l implements b_2 {
    public final AddBankAccountViewModel viewModel;

    @Override
    public Object invoke(Object o) {
        UseCaseResult result = (UseCaseResult) o;
        switch (result.status) {
            case ERROR: {
                MutableLiveData<AddBankAccountViewData> viewData = viewModel.viewData;
                Object error = result.error;
                // The selected account type is kept from the current view data, or falls back to 0
                // when there is none. addedSuccessfully is always false here.
                if (viewModel.viewData.getValue() != null) {
                    if (error == null) {
                        k.a();
                    }
                    ValidationErrors errors = viewModel.validateForm((List) error);
                    AddBankAccountViewData current = viewModel.viewData.getValue();
                    if (current == null) {
                        k.a();
                    }
                    // postValue hands the value to the main thread, so observers receive it
                    // asynchronously.
                    viewData.postValue(
                        new AddBankAccountViewData(false, errors, current.selectedAccountType)
                    );
                } else {
                    if (error == null) {
                        k.a();
                    }
                    ValidationErrors errors = viewModel.validateForm((List) error);
                    viewData.postValue(new AddBankAccountViewData(false, errors, 0));
                }
                break;
            }
            case LOADING:
                AddBankAccountViewModel.setLoading(viewModel);
                break;
            default:
                break;
        }
        return u.a;
    }

    public AddAccountResultHandler(AddBankAccountViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
