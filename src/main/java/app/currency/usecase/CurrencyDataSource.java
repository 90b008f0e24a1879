/*
 * Contract for loading the available currency models and for saving a chosen currency string, each
 * reported as a UseCaseResult carrying a UseCaseError on failure.
 */
package app.currency.usecase;

import app.core.result.UseCaseResult;
import app.usecase.wallet.FindCurrencyUseCase.CurrencyModel;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.Unit;

import java.util.List;

public interface CurrencyDataSource {
    UseCaseResult<List<CurrencyModel>, UseCaseError> getCurrencies();

    UseCaseResult<Unit, UseCaseError> saveCurrency(String value);
}
