/*
 * Reports the outcome of a currency update into the view model's currencyListResult: ordinal 0
 * posts a successful SetCurrencyModel with no error, ordinal 1 posts a failed one whose UiState is
 * mapped from the result's error list, and other ordinals post nothing.
 */
package app.currency.adapter;

import androidx.lifecycle.MutableLiveData;

import app.core.mapping.UiState;
import app.core.result.UseCaseResult;

import com.galnonix.payment.currency.ui.Currency;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class CurrencySelectionHandler extends Lambda implements Function1 {
    public final SetCurrencyViewModel viewModel;

    @Override
    public Object invoke(Object o) {
        UseCaseResult it = (UseCaseResult) o;

        Object error;
        SetCurrencyViewModel model;
        MutableLiveData<SetCurrencyViewModel.SetCurrencyModel> resultData;
        UiState uiState;
        Intrinsics.checkParameterIsNotNull(it, "it");
        int ordinal = it.status.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                model = this.viewModel;
                resultData = model.currencyListResult;
                error = it.error;
                // The error branch needs an error present; null throws NullPointerException before
                // anything is posted.
                if (error == null) {
                    Intrinsics.throwNpe();
                }

                // mapErrors comes from the ScopedViewModel base, the same mapping mapCurrencies
                // uses.
                uiState = model.mapErrors((List) error);
                resultData.postValue(new SetCurrencyViewModel.SetCurrencyModel(false, uiState));
            }
        } else {
            this.viewModel.currencyListResult.postValue(new SetCurrencyViewModel.SetCurrencyModel(true, null));
        }

        return Unit.INSTANCE;
    }

    public CurrencySelectionHandler(SetCurrencyViewModel viewModel, Currency currency) {
        super(1);
        this.viewModel = viewModel;
    }
}
