/*
 * Callback that turns a UseCaseResult into a TransferUiModel posted to the view model's
 * uiLiveData, using the amount it was created with. Success publishes that amount, failure
 * publishes an amount error, and other statuses post nothing.
 */
package app.transfer.view;

import app.core.result.UseCaseResult;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class TransferStateReducer extends Lambda implements Function1 {
    public final TransferViewModel viewModel;
    public final String amount;

    public TransferStateReducer(TransferViewModel viewModel, String amount) {
        super(1);
        this.viewModel = viewModel;
        this.amount = amount;
    }

    @Override
    public Object invoke(Object value) {
        UseCaseResult result = (UseCaseResult) value;
        Intrinsics.checkParameterIsNotNull(result, "it");
        TransferViewModel target = this.viewModel;
        int ordinal = result.status.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                TransferErrors errors = new TransferErrors(true, false, 2);
                // Mask 15 defaults the first four fields: not submitted, empty amount, null PIN
                // and description, keeping the errors.
                TransferUiModel model = new TransferUiModel(false, null, null, null, errors, 15);
                target.uiLiveData.postValue(model);
            }
        } else {
            // Mask 29 keeps only the amount argument, so the stored amount must be non-null or the
            // constructor rejects it.
            TransferUiModel model1 = new TransferUiModel(false, this.amount, null, null, null, 29);
            target.uiLiveData.postValue(model1);
        }

        return Unit.INSTANCE;
    }
}
