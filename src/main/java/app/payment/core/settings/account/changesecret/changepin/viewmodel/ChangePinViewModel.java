package app.payment.core.settings.account.changesecret.changepin.viewmodel;

import app.currency.ScopedViewModel;

import java.util.List;

public final class ChangePinViewModel extends ScopedViewModel<ChangePinViewData> {
    // Collects the reported errors into a fresh error set and publishes it as failed view data.
    public static final void access$handleValidationErrors(ChangePinViewModel viewModel, List list) {
        ChangePinErrors errors = new ChangePinErrors(false, false, false, false, false, false, false, false, 255);
        viewModel.applyErrors(list, errors, new ChangePinErrorMapper(errors));
        // Failure is always posted with changedSuccessfully false, even if no reported error set a
        // flag.
        viewModel.models.postValue(new ChangePinViewData(false, errors));
    }

    @Override
    public final void refresh() {
    }
}
