package app.transfer.viewmodel;

import app.core.result.UseCaseResult;
import app.currency.ScopedViewModel;
import app.transfer.usecase.AmountTransferUseCase;
import app.transfer.usecase.ReferencedAmountRequest;
import app.transfer.view.TransferErrors;
import app.transfer.view.TransferUiModel;
import app.transfer.view.TransferViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

/**
 * Submits an amount transfer and maps its result back onto uiLiveData.
 */
public final class AmountTransferViewModel extends TransferViewModel {
    @Override
    public void render(TransferUiModel model) {
        Intrinsics.checkParameterIsNotNull(model, "model");
        // The request pairs model.amount with model.pin as its reference, which the PIN rule
        // checks.
        executeUseCase(new AmountTransferUseCase(), new ReferencedAmountRequest(model.amount, model.pin), new ModelUpdateHandler(model));
    }

    // Callback for the transfer result; marks the model done on success, posts field errors otherwise
    final class ModelUpdateHandler extends Lambda implements Function1 {
        final AmountTransferViewModel viewModel = AmountTransferViewModel.this;
        private final TransferUiModel model;

        ModelUpdateHandler(TransferUiModel model) {
            super(1);
            this.model = model;
        }

        @Override
        public Object invoke(Object o) {
            UseCaseResult result = (UseCaseResult) o;
            Intrinsics.checkParameterIsNotNull(result, "it");
            // status ordinal: 0 = success, 1 = error
            switch (result.status.ordinal()) {
                case 0:
                    // The incoming model is mutated and reposted, not copied, so every holder sees
                    // submitDoneSuccessfully change.
                    TransferUiModel newModel = model;
                    newModel.isSubmitDoneSuccessfully = true;
                    AmountTransferViewModel.this.uiLiveData.postValue(newModel);
                    break;
                case 1:
                    // 3 is the default-argument mask for both flags
                    TransferErrors errors = new TransferErrors(false, false, 3);
                    ScopedViewModel scopedViewModel = AmountTransferViewModel.this;
                    Object error = result.error;
                    if (error == null) {
                        Intrinsics.throwNpe();
                    }

                    // error must be a List here; the same errors object goes to applyErrors and to
                    // the poster, so the poster posts the instance applyErrors received.
                    scopedViewModel.applyErrors((List) error, (app.transfer.view.TransferErrors) errors, new ErrorModelPoster(this, errors));
                    // The errors applyErrors keeps itself (the server's refusal of a wrong PIN among
                    // them) reach the screen too; posted in the same turn as the poster's, one shows.
                    AmountTransferViewModel.this.uiLiveData.postValue(new TransferUiModel(false, null, null, null, errors, 15));
            }

            return Unit.INSTANCE;
        }
    }
}
