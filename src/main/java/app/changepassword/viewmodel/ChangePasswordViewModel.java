/*
 * Turns the error list from a password change attempt into screen state. handleErrors builds a
 * fresh ValidationErrors, lets ValidationErrorHandler set flags on it, and posts it with
 * changedSuccessfully false on the inherited models holder. refresh has no body.
 */
package app.changepassword.viewmodel;

import app.core.mapping.UiState;
import app.currency.ScopedViewModel;

import com.galnonix.payment.domain.UseCaseError;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ChangePasswordViewModel extends ScopedViewModel<ChangePasswordViewData> {

    public static final void handleErrors(ChangePasswordViewModel viewModel, List<? extends UseCaseError> errors) {
        // Mask 31 sets all five bits, so every flag starts false whatever the boolean arguments
        // are.
        ValidationErrors validationErrors = new ValidationErrors((boolean)false, (boolean)false, (boolean)false, (boolean)false, (boolean)false, (int)31);
        // The same ValidationErrors instance is given as the state and captured by the handler, so
        // flags set by the handler land on the object posted next.
        viewModel.applyErrors((List)errors, (UiState)validationErrors, (Function1)(new ValidationErrorHandler(validationErrors)));
        viewModel.models.postValue(new ChangePasswordViewData((boolean)false, validationErrors));
    }

    @Override
    public void refresh() { }
}
