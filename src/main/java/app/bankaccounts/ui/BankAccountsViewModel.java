package app.bankaccounts.ui;

import androidx.lifecycle.MutableLiveData;

import com.galnonix.payment.settings.account.bankaccounts.ui.BankAccountModel;

import java.util.ArrayList;
import java.util.List;

import app.account.data.GetBankAccountsUseCase;
import app.core.result.UseCaseResult;
import app.currency.ScopedViewModel;
import kotlin.Unit;

/**
 * The bank accounts screen: the primary account in primaryAccountLiveData, the others in models.
 * loadingLiveData turns true when an account was deleted. A failed load leaves both as they were.
 */
public final class BankAccountsViewModel extends ScopedViewModel<List<BankAccountModel>> {

    public final MutableLiveData<BankAccountModel> primaryAccountLiveData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loadingLiveData = new MutableLiveData<>();

    @Override
    public void refresh() {
        executeUseCase(new GetBankAccountsUseCase(), Unit.INSTANCE, result -> {
            showAccounts((UseCaseResult) result);
            return Unit.INSTANCE;
        });
    }

    /** Splits a list result into the primary account and the others. */
    @SuppressWarnings("unchecked")
    public final void showAccounts(UseCaseResult result) {
        if (result.status == UseCaseResult.Status.ERROR) {
            return;
        }
        BankAccountModel primary = null;
        List<BankAccountModel> others = new ArrayList<>();
        for (BankAccountModel account : (List<BankAccountModel>) result.value) {
            if (account.primaryAccount && primary == null) {
                primary = account;
            } else {
                others.add(account);
            }
        }
        primaryAccountLiveData.postValue(primary);
        models.postValue(others);
    }
}
