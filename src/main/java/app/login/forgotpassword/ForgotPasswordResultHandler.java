/*
 * Each result becomes one ForgotPasswordModel posted to the view model. hasErrors is true only for
 * the ERROR status, and only then are the errors applied through the view model, with a username
 * validation error also setting isUsernameNotValid. Any other status posts a model whose error
 * flags are all unset.
 */
package app.login.forgotpassword;

import com.galnonix.payment.domain.UseCaseError;
import com.galnonix.payment.login.usecases.ForgotPasswordUseCase$ForgotPasswordValidation$UsernameNotValid;

import java.util.List;

import app.core.result.UseCaseResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Turns the answer to a password reminder into the screen's state. */
public final class ForgotPasswordResultHandler implements Function1<UseCaseResult<?, List<UseCaseError>>, Unit> {

    private final ForgotPasswordViewModel viewModel;

    public ForgotPasswordResultHandler(ForgotPasswordViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(UseCaseResult<?, List<UseCaseError>> result) {
        ForgotPasswordModel model = new ForgotPasswordModel(result.status == UseCaseResult.Status.ERROR);
        if (model.hasErrors) {
            // The model itself is the UiState that receives the error flags, so no separate error
            // object is built.
            viewModel.applyErrors(result.error, model, error -> {
                if (error instanceof ForgotPasswordUseCase$ForgotPasswordValidation$UsernameNotValid) {
                    model.isUsernameNotValid = true;
                }
                return Unit.INSTANCE;
            });
        }
        viewModel.models.postValue(model);
        return Unit.INSTANCE;
    }
}
