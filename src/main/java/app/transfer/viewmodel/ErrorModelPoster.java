/*
 * Callback that AmountTransferViewModel's ModelUpdateHandler gives to applyErrors. When invoked
 * with a UseCaseError, it ignores the error's content and posts a new TransferUiModel carrying the
 * shared TransferErrors object to the owning view model's uiLiveData.
 */
package app.transfer.viewmodel;

import app.transfer.view.TransferErrors;
import app.transfer.view.TransferUiModel;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorModelPoster extends Lambda implements Function1 {
    public final AmountTransferViewModel.ModelUpdateHandler owner;
    /**
     * This is the same TransferErrors instance the handler passes to applyErrors, so the posted
     * model carries whatever state that object holds at posting time.
     */
    public final TransferErrors model;

    @Override
    public Object invoke(Object o) {
        Intrinsics.checkParameterIsNotNull((UseCaseError) o, "it");
        // 15 is the default-argument mask for the four leading parameters
        TransferUiModel uiModel = new TransferUiModel(false, (String) null, (String) null, (String) null, this.model, 15);
        this.owner.viewModel.uiLiveData.postValue(uiModel);
        return Unit.INSTANCE;
    }

    public ErrorModelPoster(AmountTransferViewModel.ModelUpdateHandler owner, TransferErrors model) {
        super(1);
        this.owner = owner;
        this.model = model;
    }
}
