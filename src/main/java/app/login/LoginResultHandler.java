/*
 * Each call posts exactly one LoginViewData to the view model's models, whatever the outcome. On
 * success it first asks the wallet repository whether the device is registered and stores the
 * answer in loggedIn before posting. On failure it has the view model apply the error list to a
 * fresh LoginError, and the callback sets the form flags for the validation errors it recognises.
 */
package app.login;

import com.galnonix.payment.domain.UseCaseError;
import com.galnonix.payment.login.usecases.LoginUseCase;

import java.util.List;

import app.account.repository.ServiceLocator;
import app.core.result.UseCaseResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Turns the sign-in result into LoginViewData. After a successful sign-in it reads whether the
 * device still has to be validated with a security code.
 */
public final class LoginResultHandler implements Function1<UseCaseResult<?, List<UseCaseError>>, Unit> {

    public final LoginViewModel viewModel;

    public LoginResultHandler(LoginViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(UseCaseResult<?, List<UseCaseError>> result) {
        // Any status other than SUCCESS takes the failure path below.
        if (result.status == UseCaseResult.Status.SUCCESS) {
            UseCaseResult<Boolean, UseCaseError> registered = ServiceLocator.walletRepository.isDeviceRegistered();
            // Only an explicit FALSE sets loggedIn; TRUE or a null value leave it false.
            viewModel.loggedIn = Boolean.FALSE.equals(registered.value);
            viewModel.models.postValue(new LoginViewData(true, null, ""));
            return Unit.INSTANCE;
        }
        LoginViewData.LoginError error = new LoginViewData.LoginError();
        // Errors of other types reaching this callback set no form flag; the same LoginError then
        // goes into the posted view data.
        viewModel.applyErrors(result.error, error, it -> {
            if (it instanceof LoginUseCase.ValidationError.UsernameNotValid) {
                error.usernameNotValid = true;
            } else if (it instanceof LoginUseCase.ValidationError.PasswordNotValid) {
                error.passwordNotValid = true;
            } else if (it instanceof LoginUseCase.ValidationError.UsernameNotMatchingValidatedUsername) {
                error.usernameNotMatchingValidatedUsername = true;
            }
            return Unit.INSTANCE;
        });
        viewModel.models.postValue(new LoginViewData(false, error, ""));
        return Unit.INSTANCE;
    }
}
