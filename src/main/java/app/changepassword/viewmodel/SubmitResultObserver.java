/*
 * Receives a password change UseCaseResult and updates the view model. Ordinal 0 posts a
 * successful ChangePasswordViewData with no errors. Ordinal 1 passes the error list to
 * ChangePasswordViewModel.handleErrors. Any other ordinal changes nothing, and the call always
 * returns Unit.
 */
package app.changepassword.viewmodel;

import app.core.result.UseCaseResult;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SubmitResultObserver extends Lambda implements Function1 {
    public final ChangePasswordViewModel viewModel;

    public SubmitResultObserver(ChangePasswordViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(Object o) {
        UseCaseResult result = (UseCaseResult)o;
        Intrinsics.checkParameterIsNotNull(result, "it");
        int ordinal = result.status.ordinal();
        // Unlike the use cases, ordinals other than 0 and 1 are ignored here rather than thrown.
        if (ordinal != 0) {
            if (ordinal == 1) {
                Object error = result.error;
                if (error == null) {
                    Intrinsics.throwNpe();
                }

                // The error is cast to a List of errors, so a non-List error fails with
                // ClassCastException.
                ChangePasswordViewModel.handleErrors(this.viewModel, (List)error);
            }
        } else {
            this.viewModel.models.postValue(new ChangePasswordViewData(true, (ValidationErrors)null));
        }

        return Unit.INSTANCE;
    }
}
