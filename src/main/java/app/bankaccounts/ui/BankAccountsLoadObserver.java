/*
 * Callback for a use-case result. It hands the result to the view model to split into primary and
 * other accounts, and on success it also posts true to loadingLiveData.
 */
package app.bankaccounts.ui;

import com.galnonix.payment.domain.UseCaseError;

import java.util.List;

import app.core.result.UseCaseResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The answer to deleting an account: the new list, and the "deleted" notice.
 */
public final class BankAccountsLoadObserver implements Function1<UseCaseResult<?, List<UseCaseError>>, Unit> {

    private final BankAccountsViewModel viewModel;
    public final String accountInfo;

    public BankAccountsLoadObserver(BankAccountsViewModel viewModel, String accountInfo) {
        this.viewModel = viewModel;
        this.accountInfo = accountInfo;
    }

    @Override
    public Unit invoke(UseCaseResult<?, List<UseCaseError>> result) {
        // showAccounts runs first, so the lists are posted before the flag.
        viewModel.showAccounts(result);
        // An error result posts nothing here, and showAccounts returns early on error, so a failed
        // delete leaves the screen unchanged.
        if (result.status == UseCaseResult.Status.SUCCESS) {
            viewModel.loadingLiveData.postValue(true);
        }
        return Unit.INSTANCE;
    }
}
