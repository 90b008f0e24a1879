/*
 * Handles an account refresh result for AccountSettingsViewModel. SUCCESS sets successLiveData to
 * true. Any other status goes to updateAccounts, but only when models already holds view data,
 * because updateAccounts reads the current user fields from it. The failure's error payload is
 * passed on cast to a List.
 */
package app.account.settings.ui;

import app.core.result.UseCaseResult;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AccountsRefreshCallback extends Lambda implements Function1 {

    public final AccountSettingsViewModel viewModel;

    public final Object invoke(Object obj) {
        UseCaseResult result = (UseCaseResult) obj;
        Intrinsics.checkParameterIsNotNull(result, "it");
        if (result.status == UseCaseResult.Status.SUCCESS) {
            viewModel.successLiveData.postValue(true);
        } else if (viewModel.models.getValue() != null) {
            AccountSettingsViewModel vm = viewModel;
            // A failure that carries no error ends in NullPointerException.
            if (result.error == null) {
                Intrinsics.throwNpe();
            }
            AccountSettingsViewModel.updateAccounts(vm, (List) result.error);
        }
        return Unit.INSTANCE;
    }

    public AccountsRefreshCallback(AccountSettingsViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
