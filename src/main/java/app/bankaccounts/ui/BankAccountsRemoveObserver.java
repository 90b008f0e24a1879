/*
 * Callback that passes a use-case result straight to the view model's showAccounts. That method
 * posts the split list on success and ignores an error.
 */
package app.bankaccounts.ui;

import com.galnonix.payment.domain.UseCaseError;

import java.util.List;

import app.core.result.UseCaseResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The answer to making an account the primary one: the reloaded list.
 */
public final class BankAccountsRemoveObserver implements Function1<UseCaseResult<?, List<UseCaseError>>, Unit> {

    private final BankAccountsViewModel viewModel;
    public final String accountInfo;

    public BankAccountsRemoveObserver(BankAccountsViewModel viewModel, String accountInfo) {
        this.viewModel = viewModel;
        this.accountInfo = accountInfo;
    }

    @Override
    public Unit invoke(UseCaseResult<?, List<UseCaseError>> result) {
        // No flag is posted here, so loadingLiveData stays as it was even on success.
        viewModel.showAccounts(result);
        return Unit.INSTANCE;
    }
}
