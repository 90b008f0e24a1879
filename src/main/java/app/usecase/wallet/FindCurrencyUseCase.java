/*
 * Finds the currency entry that matches the current user's wallet currency. It reads the current
 * user from the wallet repository, then the currency list from the currency repository, and
 * returns the first entry whose code equals the user's. A failed read from either repository
 * becomes a failure holding that one error. CurrencyModel is the currency and symbol pair, with
 * equality and hashing over both fields.
 */
package app.usecase.wallet;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;
import app.qrcode.data.UserInfo;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

public final class FindCurrencyUseCase
                extends BaseUseCase<Unit, FindCurrencyUseCase.CurrencyModel> {

    public static final class CurrencyModel {

        public final String currency;
        public final String symbol;

        public CurrencyModel(String currency, String symbol) {
            this.currency = currency;
            this.symbol = symbol;
        }

        public final String getCurrency() {
            return currency;
        }

        public final String getSymbol() {
            return symbol;
        }

        public boolean equals(Object obj) {
            if (this == obj) return true;

            if (obj instanceof CurrencyModel) {
                CurrencyModel other = (CurrencyModel) obj;
                if (Objects.equals(currency, other.currency))
                    if (Objects.equals(symbol, other.symbol)) return true;
            }

            return false;
        }

        /**
         * Computes h(currency) * 31 + h(symbol), with a null field counting as 0, so equal models
         * always give equal hashes.
         */
        public int hashCode() {
            String text = currency;
            int result = (text != null ? text.hashCode() : 0) * 31;
            text = symbol;
            return result + (text != null ? text.hashCode() : 0);
        }

        public String toString() {
            return "CurrencyModel(currency=" + currency + ", symbol=" + symbol + ")";
        }

    }

    @Override
    public Object execute(Unit io,
                          Continuation<? super UseCaseResult<? extends CurrencyModel,
                                  ? extends List<? extends UseCaseError>>> continuation) {

        ServiceLocator sl = ServiceLocator.INSTANCE;
        var response = ServiceLocator.walletRepository.getCurrentUser();

        switch (response.status) {
            case ERROR: {
                // The repository's single error is wrapped by failure into a one-element list, the
                // error shape the result type declares.
                return failure((UseCaseError) response.error);
            }
            case SUCCESS: {
                String currency = ((UserInfo) response.value).currency;

                // The currency list is fetched only after the user read succeeds; a failed user
                // read returns before this point.
                var symbolResponse =
                        ServiceLocator.currencyRepository.getCurrencies();

                switch (symbolResponse.status) {
                    case ERROR: {
                        return failure((UseCaseError) symbolResponse.error);
                    }
                    case SUCCESS: {
                        // first model whose currency matches the wallet's currency
                        Iterator iterator = ((Iterable) symbolResponse.value).iterator();
                        CurrencyModel expr;
                        do {
                            if (!iterator.hasNext()) {
                                // A list with no matching code, including an empty list, throws
                                // NoSuchElementException instead of returning a failure result.
                                throw new NoSuchElementException("Collection contains no element matching the predicate.");
                            }
                            expr = (CurrencyModel) iterator.next();
                        } while (!Objects.equals(expr.currency, currency));

                        return UseCaseResult.factory.success(expr);
                    }
                }
            }
        }

        // Guards the switches against a status outside the two handled values.
        throw new NoWhenBranchMatchedException();
    }
}
