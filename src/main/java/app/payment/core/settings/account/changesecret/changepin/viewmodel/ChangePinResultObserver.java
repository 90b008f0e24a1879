/*
 * Turns a change-PIN use-case result into published view data. On success it posts a
 * ChangePinViewData marked as changed with no errors. On failure it hands the error list to the
 * view model, which maps the list into flags and posts failed view data.
 */
package app.payment.core.settings.account.changesecret.changepin.viewmodel;

import app.core.result.UseCaseResult;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChangePinResultObserver extends Lambda implements Function1 {
    public final ChangePinViewModel viewModel;

    @Override
    public final Object invoke(Object obj) {
        UseCaseResult useCaseResult = (UseCaseResult) obj;
        Intrinsics.checkParameterIsNotNull(useCaseResult, "it");
        // Only ordinals 0 and 1 are handled; any other status falls through and nothing is posted.
        switch (useCaseResult.status.ordinal()) {
            case 0:
                this.viewModel.models.postValue(new ChangePinViewData(true, null));
                break;
            case 1:
                ChangePinViewModel changePinViewModel = this.viewModel;
                Object error = useCaseResult.error;
                if (error == null) {
                    Intrinsics.throwNpe();
                }
                // The error payload is treated as a List here, and a missing payload throws before
                // the view model is reached.
                ChangePinViewModel.access$handleValidationErrors(changePinViewModel, (List) error);
                break;
        }
        return Unit.INSTANCE;
    }

    public ChangePinResultObserver(ChangePinViewModel changePinViewModel) {
        super(1);
        this.viewModel = changePinViewModel;
    }
}
