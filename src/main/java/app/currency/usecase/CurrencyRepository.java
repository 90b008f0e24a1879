/*
 * Implements CurrencyDataSource by passing a request and a mapping function to the inherited
 * execute. getCurrencies maps each CurrencyData to a CurrencyModel holding the currency symbol and
 * the text after " - " in its symbol text. saveCurrency sends the chosen string. Through
 * SaveCurrencyKeyAction it stores that string in LocalStore under "currencyKey" and reports
 * success.
 */
package app.currency.usecase;

import app.account.repository.ApiRequestHandler;
import app.core.result.UseCaseResult;
import app.network.request.GetAvailableCurrenciesRequest;
import app.network.request.SetCustomerCurrencyRequest;
import lib.payment.core.storage.LocalStore;
import app.usecase.wallet.FindCurrencyUseCase.CurrencyModel;

import com.galnonix.payment.domain.UseCaseError;
import com.galnonix.payment.networking.responses.GetAvailableCurrenciesResponse;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CurrencyRepository extends ApiRequestHandler implements CurrencyDataSource {
    @Override
    public UseCaseResult<List<CurrencyModel>, UseCaseError> getCurrencies() {
        // Mapping function for the currency-list reply; it always produces a success result, one
        // model per entry, in order.
        final class CurrencyMapper extends Lambda implements Function1 {
            public CurrencyMapper() {
                super(1);
            }

            public final UseCaseResult toModels(
                    List<GetAvailableCurrenciesResponse.CurrencyData> currencies) {

                Intrinsics.checkParameterIsNotNull(currencies, "currencies");
                UseCaseResult.ResultFactory companion = UseCaseResult.companion;

                Collection currencyModels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(currencies, 10));
                for (GetAvailableCurrenciesResponse.CurrencyData currency : currencies) {
                    // The model's first field is the raw symbol and its second the extracted text.
                    currencyModels.add(new CurrencyModel(currency.getCurrencySymbol(),
                            extractCurrencyText(currency.getCurrencySymbolText())));
                }

                return companion.success(currencyModels);
            }

            @Override
            public Object invoke(Object o) {
                // Casts the reply to a list; any other type throws ClassCastException.
                return toModels((List) o);
            }
        }

        return execute(new GetAvailableCurrenciesRequest(), new CurrencyMapper());
    }

    @Override
    public UseCaseResult<Unit, UseCaseError> saveCurrency(String currency) {
        Intrinsics.checkParameterIsNotNull(currency, "currency");
        // The currency is captured by SaveCurrencyKeyAction so that the same value is stored
        // locally.
        return execute(new SetCustomerCurrencyRequest(currency), new SaveCurrencyKeyAction(currency));
    }

    // Returns the part after " - ".
    public final String extractCurrencyText(String text) {
        // With "a - b - c" the split yields three parts and only "b" is returned; text without " -
        // " gives one part, and get(1) throws IndexOutOfBoundsException.
        return (String) StringsKt.split(text, new String[]{" - "}, false, 0).get(1);
    }

    /**
     * Ignores the request's Unit result, writes the code to LocalStore and reports success.
     */
    public static final class SaveCurrencyKeyAction extends Lambda implements Function1 {
        @Override
        public Object invoke(Object o) {
            Unit it = (Unit) o;

            Intrinsics.checkParameterIsNotNull(it, "it");
            LocalStore.INSTANCE.save("currencyKey", currency);
            return UseCaseResult.companion.success(Unit.INSTANCE);
        }

        public final String currency;

        public SaveCurrencyKeyAction(String currency) {
            super(1);
            this.currency = currency;
        }
    }
}
