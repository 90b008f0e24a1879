/*
 * Callback for a use case result: it sets the view model's successLiveData to true on SUCCESS,
 * ignores every other status, and returns Unit in both cases.
 */
package app.account.settings.ui;

import app.core.result.UseCaseResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SuccessFlagCallback extends Lambda implements Function1 {

    public final AccountSettingsViewModel viewModel;

    public final Object invoke(Object obj) {
        UseCaseResult useCaseResult = ((UseCaseResult) obj);
        // Throws on a null result before its status is read; unlike the refresh callbacks, a
        // failure leaves the error state unchanged.
        Intrinsics.checkParameterIsNotNull(useCaseResult, "it");
        if (useCaseResult.status == UseCaseResult.Status.SUCCESS) {
            viewModel.successLiveData.postValue(true);
        }
        return Unit.INSTANCE;
    }

    public SuccessFlagCallback(AccountSettingsViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
}
