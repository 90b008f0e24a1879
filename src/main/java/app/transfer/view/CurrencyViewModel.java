/*
 * Base view model that keeps the chosen currency in LiveData and reloads it on refresh by running
 * FindCurrencyUseCase with no input. The result handler converts a successful model into a
 * Currency and posts it; other statuses leave the LiveData unchanged.
 */
package app.transfer.view;

import androidx.lifecycle.MutableLiveData;

import app.currency.ScopedViewModel;
import app.core.result.UseCaseResult;
import app.usecase.wallet.FindCurrencyUseCase;

import com.galnonix.payment.currency.ui.Currency;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public abstract class CurrencyViewModel<BaseModel> extends ScopedViewModel<BaseModel> {
    public final MutableLiveData<Currency> currency = new MutableLiveData<>();

    @Override
    public void refresh() {
        this.executeUseCase(new FindCurrencyUseCase(), Unit.INSTANCE, new CurrencyResultHandler());
    }

    private final class CurrencyResultHandler extends Lambda implements Function1 {
        CurrencyResultHandler() {
            super(1);
        }

        @Override
        public Object invoke(Object value) {
            UseCaseResult result = (UseCaseResult) value;
            Intrinsics.checkParameterIsNotNull(result, "it");
            if (result.status.ordinal() == 0) {
                MutableLiveData<Currency> target = CurrencyViewModel.this.currency;
                Object model = result.value;
                if (model == null) {
                    Intrinsics.throwNpe();
                }

                // postValue hands the value to the main thread, so it can be called from a
                // background callback; if several posts land before dispatch, observers see only
                // the last.
                target.postValue(new Currency((FindCurrencyUseCase.CurrencyModel) model, false));
            }

            return Unit.INSTANCE;
        }
    }

}
