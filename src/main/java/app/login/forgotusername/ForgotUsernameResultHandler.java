/*
 * Each result posts one ForgotUsernameModel. For the ERROR status a new ForgotUsernameError is
 * filled through the view model's applyErrors, and a bad mobile or wallet number sets its own
 * flag; any other status posts a model whose error is null.
 */
package app.login.forgotusername;

import com.galnonix.payment.domain.UseCaseError;
import com.galnonix.payment.login.usecases.ForgotUsernameUseCase$ForgotUsernameValidation$MdnWalletNumberNotValid;

import java.util.List;

import app.core.result.UseCaseResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Turns the answer to a username reminder into the screen's state. */
public final class ForgotUsernameResultHandler implements Function1<UseCaseResult<?, List<UseCaseError>>, Unit> {

    private final ForgotUsernameViewModel viewModel;

    public ForgotUsernameResultHandler(ForgotUsernameViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(UseCaseResult<?, List<UseCaseError>> result) {
        ForgotUsernameError error = null;
        if (result.status == UseCaseResult.Status.ERROR) {
            // A separate local is needed because the lambda may only capture an effectively final
            // variable, and error is reassigned.
            ForgotUsernameError errors = new ForgotUsernameError();
            viewModel.applyErrors(result.error, errors, it -> {
                if (it instanceof ForgotUsernameUseCase$ForgotUsernameValidation$MdnWalletNumberNotValid) {
                    errors.isMdnOrWalletNumberNotValid = true;
                }
                return Unit.INSTANCE;
            });
            error = errors;
        }
        viewModel.models.postValue(new ForgotUsernameModel(error));
        return Unit.INSTANCE;
    }
}
