/*
 * Handles a card refresh result for AccountSettingsViewModel. A SUCCESS status sets
 * successLiveData to true. Any other status is passed to updateAccounts, but only when models
 * already holds view data, because updateAccounts copies the user name and wallet number from it.
 * The failure's error payload is handed over cast to a List.
 */
package app.account.settings.ui;

import app.core.result.UseCaseResult;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CardsRefreshCallback extends Lambda implements Function1 {

    public final AccountSettingsViewModel viewModel;

    public final Object invoke(Object obj) {
        UseCaseResult result = (UseCaseResult) obj;
        Intrinsics.checkParameterIsNotNull(result, "it");
        if (result.status == UseCaseResult.Status.SUCCESS) {
            viewModel.successLiveData.postValue(true);
        } else if (viewModel.models.getValue() != null) {
            AccountSettingsViewModel vm = viewModel;
            // Throws NullPointerException when a failure carries no error.
            if (result.error == null) {
                Intrinsics.throwNpe();
            }
            AccountSettingsViewModel.updateAccounts(vm, (List) result.error);
        }
        return Unit.INSTANCE;
    }

    public CardsRefreshCallback(AccountSettingsViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
