/*
 * Turns the account use case's result into a GetCurrencyModel posted to the view model's models. A
 * result with ordinal 0 has its currency models converted to Currency items, with isSet true where
 * the model's currency equals selectedKey. A result with ordinal 1 has its error list mapped to a
 * UiState through the view model. Any other status posts nothing.
 */
package app.currency.adapter;

import androidx.lifecycle.MutableLiveData;

import app.core.mapping.UiState;
import app.core.result.UseCaseResult;
import app.usecase.wallet.FindCurrencyUseCase.CurrencyModel;

import com.galnonix.payment.currency.ui.Currency;
import com.galnonix.payment.domain.UseCaseError;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CurrencyListHandler extends Lambda implements Function1 {
    public final SetCurrencyViewModel viewModel;
    /**
     * The string produced by the symbol use case in refresh, compared with each model's currency
     * field.
     */
    public final String selectedKey;

    public final void handleResult(UseCaseResult<? extends List<CurrencyModel>, ? extends List<? extends UseCaseError>> result) {
        Intrinsics.checkParameterIsNotNull(result, "it");
        int ordinal = result.status.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                SetCurrencyViewModel viewModel = this.viewModel;
                Object error = result.error;
                // A result with this status must carry an error; a null one throws
                // NullPointerException before anything is posted.
                if (error == null) {
                    Intrinsics.throwNpe();
                }

                UiState uiState = SetCurrencyViewModel.mapCurrencies(viewModel, (List) error);
                this.viewModel.models.postValue(new SetCurrencyViewModel.GetCurrencyModel(false, null, uiState));
            }
        } else {
            MutableLiveData<SetCurrencyViewModel.GetCurrencyModel> models = this.viewModel.models;
            Object value = result.value;
            // Likewise a success without a value throws NullPointerException.
            if (value == null) {
                Intrinsics.throwNpe();
            }

            Iterable currencyModels = (Iterable) value;
            ArrayList<Currency> currencies = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(currencyModels, 10));
            Iterator iterator = currencyModels.iterator();

            while (iterator.hasNext()) {
                CurrencyModel currencyUseCaseModel = (CurrencyModel) iterator.next();
                // Null-safe equality; every model whose currency matches is marked, so several
                // matches all show as selected and no match leaves none selected.
                boolean selected = Intrinsics.areEqual(currencyUseCaseModel.currency, selectedKey);
                Intrinsics.checkParameterIsNotNull(currencyUseCaseModel, "currencyUseCaseModel");
                currencies.add(new Currency(currencyUseCaseModel.currency, currencyUseCaseModel.symbol, selected));
            }

            // On success currencyList is filled and error is null; the error branch posts the
            // reverse.
            models.postValue(new SetCurrencyViewModel.GetCurrencyModel(true, currencies, null));
        }
    }

    @Override
    public Object invoke(Object o) {
        this.handleResult((UseCaseResult) o);
        return Unit.INSTANCE;
    }

    public CurrencyListHandler(SetCurrencyViewModel viewModel, String selectedKey) {
        super(1);
        this.viewModel = viewModel;
        this.selectedKey = selectedKey;
    }
}
