/*
 * Backs currency selection with three LiveData streams. The inherited models carries the currency
 * list as GetCurrencyModel, currencySetResult signals that the user changed the selection, and
 * currencyListResult carries SetCurrencyModel outcomes. refresh runs two use cases in sequence.
 * The symbol use case yields a currency string, and its handler passes that string to
 * saveCurrency, which runs the account use case with a CurrencyListHandler that marks the matching
 * currency. The two model classes are value holders with field-wise equality.
 */
package app.currency.adapter;

import androidx.lifecycle.MutableLiveData;

import app.core.mapping.UiState;
import app.core.result.UseCaseResult;
import app.currency.ScopedViewModel;
import app.usecase.wallet.GetAccountUseCase;
import app.usecase.wallet.GetCurrencySymbolUseCase;

import com.galnonix.payment.currency.ui.Currency;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class SetCurrencyViewModel extends ScopedViewModel<SetCurrencyViewModel.GetCurrencyModel> {
    /**
     * Set to true by CurrencyChangeListener whenever a tap moves the selection.
     */
    public final MutableLiveData<Boolean> currencySetResult = new MutableLiveData<>();
    /**
     * Posted by CurrencySelectionHandler with success or a mapped error.
     */
    public final MutableLiveData<SetCurrencyModel> currencyListResult = new MutableLiveData<>();

    /**
     * Loads the stored currency, then the currency list with that currency marked as selected.
     */
    @Override
    public void refresh() {
        // Handler for the symbol use case; it reads only the value, whatever the status, and
        // forwards it as the key to select.
        final class SymbolHandler extends Lambda implements Function1 {
            public SymbolHandler() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                UseCaseResult it = (UseCaseResult) o;
                Intrinsics.checkParameterIsNotNull(it, "it");
                SetCurrencyViewModel viewModel = SetCurrencyViewModel.this;
                Object value = it.value;
                // A result without a value throws NullPointerException, so the list load never
                // starts in that case.
                if (value == null) {
                    Intrinsics.throwNpe();
                }

                saveCurrency(viewModel, (String) value);
                return Unit.INSTANCE;
            }
        }

        this.executeUseCase(new GetCurrencySymbolUseCase(), Unit.INSTANCE, new SymbolHandler());
    }

    /**
     * Second step of refresh: the given string becomes CurrencyListHandler's selectedKey for the
     * account use case's result.
     */
    public static final void saveCurrency(SetCurrencyViewModel viewModel, String currency) {
        if (viewModel == null) {
            // A null view model throws NullPointerException here.
            throw null;
        }
        viewModel.executeUseCase(new GetAccountUseCase(), Unit.INSTANCE, new CurrencyListHandler(viewModel, currency));
    }

    /**
     * Static bridge that CurrencyListHandler uses to reach the inherited mapErrors.
     */
    public static final UiState mapCurrencies(SetCurrencyViewModel viewModel, List errorList) {
        return viewModel.mapErrors(errorList);
    }

    /**
     * Either successful with currencyList set and error null, or failed with the reverse, as
     * CurrencyListHandler builds it.
     */
    public static final class GetCurrencyModel {
        public final boolean isSuccessful;
        public final List<Currency> currencyList;
        public final UiState error;

        public GetCurrencyModel(boolean isSuccessful, List<Currency> currencyList, UiState error) {
            this.isSuccessful = isSuccessful;
            this.currencyList = currencyList;
            this.error = error;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof GetCurrencyModel) {
                    GetCurrencyModel other = (GetCurrencyModel) o;
                    if (this.isSuccessful == other.isSuccessful && Intrinsics.areEqual(this.currencyList, other.currencyList) && Intrinsics.areEqual(this.error, other.error)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            int successful = this.isSuccessful ? 1 : 0;
            // The ternary leaves 1 or 0, so isSuccessful true with both fields null gives (1*31 +
            // 0)*31 + 0 = 961.
            int result = (successful != 0 ? 1 : successful) * 31;
            List<Currency> currencies = this.currencyList;
            result = (result + (currencies != null ? currencies.hashCode() : 0)) * 31;
            UiState uiState = this.error;
            return result + (uiState != null ? uiState.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "GetCurrencyModel(isSuccessful=" + this.isSuccessful + ", currencyList=" + this.currencyList + ", error=" + this.error + ")";
        }
    }

    /**
     * Outcome of a selection update: true with a null error, or false with the mapped UiState.
     */
    public static final class SetCurrencyModel {
        public final boolean isSuccessful;
        public final UiState error;

        public SetCurrencyModel(boolean isSuccessful, UiState error) {
            this.isSuccessful = isSuccessful;
            this.error = error;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (o instanceof SetCurrencyModel) {
                    SetCurrencyModel other = (SetCurrencyModel) o;
                    if (this.isSuccessful == other.isSuccessful && Intrinsics.areEqual(this.error, other.error)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        @Override
        public int hashCode() {
            int successful = this.isSuccessful ? 1 : 0;
            // Same scheme as GetCurrencyModel without the list: true with a null error hashes to
            // 31.
            int result = (successful != 0 ? 1 : successful) * 31;
            UiState uiState = this.error;
            return result + (uiState != null ? uiState.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "SetCurrencyModel(isSuccessful=" + this.isSuccessful + ", error=" + this.error + ")";
        }
    }
}
