/*
 * Base view model for the transfer screen. A refresh first runs the inherited currency lookup,
 * then AccountSelectionUseCase, whose handler posts an AccountResultState to the inherited models
 * LiveData. The TransferUiModel LiveData is filled elsewhere, for example by TransferStateReducer,
 * and subclasses draw it through render; describeTransfer joins its amount with the selected
 * currency's symbol.
 */
package app.transfer.view;

import androidx.lifecycle.MutableLiveData;

import app.core.mapping.UiState;
import app.core.result.UseCaseResult;
import app.transfer.usecase.AccountSelectionUseCase;

import com.galnonix.payment.currency.ui.Currency;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import java.util.List;

public abstract class TransferViewModel extends CurrencyViewModel<AccountResultState> {
    public final MutableLiveData<TransferUiModel> uiLiveData = new MutableLiveData<TransferUiModel>();

    @Override
    public void refresh() {
        // super.refresh() starts the currency lookup before the account selection is requested.
        super.refresh();
        this.executeUseCase(new AccountSelectionUseCase(), Unit.INSTANCE, new TransferResultHandler());
    }

    public abstract void render(TransferUiModel result);

    // Gives the result handler access to the inherited error mapping.
    public static final UiState mapErrors(TransferViewModel viewModel, List errors) {
        return viewModel.mapErrors(errors);
    }

    public final String describeTransfer() {
        StringBuilder builder = new StringBuilder();
        // Needs both a TransferUiModel and a currency with a symbol already set, else a
        // NullPointerException; getValue can lag a postValue until the main thread dispatches it.
        Object model = this.uiLiveData.getValue();
        if (model == null) {
            Intrinsics.throwNpe();
        }
        StringBuilder withAmount = builder.append(((TransferUiModel) model).amount);
        Currency selected = this.currency.getValue();
        String symbol;
        if (selected != null) {
            symbol = selected.symbol;
        } else {
            symbol = null;
        }
        if (symbol == null) {
            Intrinsics.throwNpe();
        }
        // Example: amount "25" and symbol "$" give "25$", with no space between.
        return withAmount.append(symbol).toString();
    }

    private final class TransferResultHandler extends Lambda implements Function1 {
        TransferResultHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object value) {
            UseCaseResult result = (UseCaseResult) value;
            Intrinsics.checkParameterIsNotNull(result, "it");
            MutableLiveData<AccountResultState> liveModels;
            int ordinal = result.status.ordinal();
            if (ordinal != 0) {
                if (ordinal == 1) {
                    TransferViewModel viewModelT = TransferViewModel.this;
                    liveModels = viewModelT.models;

                    // On failure the error is cast to a List of errors; a null error throws rather
                    // than posting.
                    Object errors = result.error;
                    if (errors == null) {
                        Intrinsics.throwNpe();
                    }

                    UiState state = TransferViewModel.mapErrors(viewModelT, (List) errors);
                    // Failure clears both flags and carries the mapped UiState.
                    liveModels.postValue(new AccountResultState(false, false, state));
                }
            } else {
                liveModels = TransferViewModel.this.models;

                Object selection = result.value;

                if (selection == null) {
                    Intrinsics.throwNpe();
                }

                // Success posts the selection flag with no error state.
                boolean isSelected = ((AccountSelectionUseCase.DefaultBankAccountState) selection).isSelected;

                liveModels.postValue(new AccountResultState(true, isSelected, null));
            }

            return Unit.INSTANCE;
        }
    }
}
