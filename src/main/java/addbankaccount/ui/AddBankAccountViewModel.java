/*
 * Backs the add-bank-account screen: refresh looks up the currency through FindCurrencyUseCase and
 * publishes it in the currency LiveData, while use-case errors reaching mapErrors are turned by
 * validateForm into a ValidationErrors state with one flag per form problem. setLoading is a
 * static helper that swaps in loading view data without losing the selected account type. Every
 * update goes through postValue, so these methods can be called from any thread and observers
 * receive the value later on the main thread.
 */
package addbankaccount.ui;

import androidx.lifecycle.MutableLiveData;

import com.galnonix.payment.currency.ui.Currency;
import com.galnonix.payment.domain.UseCaseError;
import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.usecases.AddBankAccountUseCase$ValidationError$AccountNameNotValid;
import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.usecases.AddBankAccountUseCase$ValidationError$AccountNumberNotValid;
import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.usecases.AddBankAccountUseCase$ValidationError$AccountNumbersNotMatching;
import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.usecases.AddBankAccountUseCase$ValidationError$AccountTypeNotValid;
import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.usecases.AddBankAccountUseCase$ValidationError$AmountNotValid;
import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.usecases.AddBankAccountUseCase$ValidationError$ConfirmedAccountNumberNotValid;
import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.usecases.AddBankAccountUseCase$ValidationError$ConfirmedRoutingNumberNotValid;
import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.usecases.AddBankAccountUseCase$ValidationError$RoutingNumberNotValid;
import com.galnonix.payment.settings.account.bankaccounts.addbankaccount.usecases.AddBankAccountUseCase$ValidationError$RoutingNumbersNotMatching;
import app.currency.ScopedViewModel;
import app.usecase.wallet.FindCurrencyUseCase;
import app.core.result.UseCaseResult;
import app.core.mapping.UiState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AddBankAccountViewModel extends ScopedViewModel<AddBankAccountViewData> {

    /**
     * Holds the currency found by refresh; it stays empty until a lookup succeeds, and a failed
     * lookup leaves any earlier value in place.
     */
    public final MutableLiveData<Currency> currency = new MutableLiveData<>();

    @Override
    public void refresh() {
        // Runs the lookup with Unit as input; the callback ignores every non-success status, so an
        // error produces no currency update here.
        executeUseCase(new FindCurrencyUseCase(), Unit.INSTANCE, (Function1<UseCaseResult, Unit>) result -> {
            // ordinal 0 is the success status
            if (result.status.ordinal() == 0) {
                Object data = result.value;
                // A success carrying no value throws NullPointerException through throwNpe instead
                // of posting a Currency built from null.
                if (data == null) {
                    Intrinsics.throwNpe();
                }
                currency.postValue(new Currency((FindCurrencyUseCase.CurrencyModel) data, false));
            }
            return Unit.INSTANCE;
        });
    }

    /**
     * Delegates to validateForm, so every error list from a use case on this screen is shown as a
     * ValidationErrors state.
     */
    @Override
    public UiState mapErrors(List<? extends UseCaseError> it) {
        return validateForm(it);
    }

    /**
     * Keeps the chosen account type across the loading state: it reads selectedAccountType from
     * the current view data, or uses 0 when nothing is posted yet, and posts new view data built
     * with true and null around it.
     */
    @SuppressWarnings("ConstantConditions")
    public static final void setLoading(AddBankAccountViewModel viewModel) {
        int accountType = 0;
        if (viewModel.models.getValue() != null) {
            accountType = viewModel.models.getValue().selectedAccountType;
        }
        viewModel.models.postValue(new AddBankAccountViewData(true, null, accountType));
    }

    /**
     * The callback compares each error it receives with the nine singleton errors by equals and
     * sets the matching flag; an error that matches none of them sets nothing.
     */
    public ValidationErrors validateForm(List<? extends UseCaseError> errors) {
        // mask 511 keeps the default for all nine flags
        ValidationErrors validationErrors = new ValidationErrors(false, false, false, false, false, false, false, false, false, 511);

        // For example, receiving RoutingNumberNotValid and then AmountNotValid sets routingNumber
        // and amount and leaves the other seven flags false.
        applyErrors(errors, validationErrors, (Function1<UseCaseError, Unit>) it -> {
            if (it.equals(AddBankAccountUseCase$ValidationError$AccountNameNotValid.INSTANCE)) {
                validationErrors.accountName = true;
            } else if (it.equals(AddBankAccountUseCase$ValidationError$AccountTypeNotValid.INSTANCE)) {
                validationErrors.accountType = true;
            } else if (it.equals(AddBankAccountUseCase$ValidationError$RoutingNumberNotValid.INSTANCE)) {
                validationErrors.routingNumber = true;
            } else if (it.equals(AddBankAccountUseCase$ValidationError$ConfirmedRoutingNumberNotValid.INSTANCE)) {
                validationErrors.confirmedRoutingNumber = true;
            } else if (it.equals(AddBankAccountUseCase$ValidationError$RoutingNumbersNotMatching.INSTANCE)) {
                validationErrors.routingNumbersNotMatching = true;
            } else if (it.equals(AddBankAccountUseCase$ValidationError$AccountNumberNotValid.INSTANCE)) {
                validationErrors.accountNumber = true;
            } else if (it.equals(AddBankAccountUseCase$ValidationError$ConfirmedAccountNumberNotValid.INSTANCE)) {
                validationErrors.confirmedAccountNumber = true;
            } else if (it.equals(AddBankAccountUseCase$ValidationError$AccountNumbersNotMatching.INSTANCE)) {
                validationErrors.accountNumbersNotMatching = true;
            } else if (it.equals(AddBankAccountUseCase$ValidationError$AmountNotValid.INSTANCE)) {
                validationErrors.amount = true;
            }
            return Unit.INSTANCE;
        });

        // This is the object the callback mutated, so flags set inside the lambda are visible to
        // the caller.
        return validationErrors;
    }

}
