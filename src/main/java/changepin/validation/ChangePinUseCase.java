/*
 * Validates a PIN-change request. Only when validation returns no errors does it ask the
 * repository from ServiceLocator to change the PIN, then turns the repository outcome into its own
 * result. Invalid input therefore returns a validation failure without reaching the repository.
 */
package changepin.validation;

import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;
import app.account.repository.ServiceLocator;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.Collection;

public final class ChangePinUseCase extends BaseUseCase {
    public final ChangePinValidators validator = new ChangePinValidators();

    @Override
    public Object execute(Object obj, Continuation continuation) {
        // The argument must be a ChangePinDataModel; anything else throws ClassCastException.
        ChangePinDataModel changePinDataModel = (ChangePinDataModel) obj;
        UseCaseResult result;
        Collection validate = this.validator.validate(changePinDataModel);
        if (!validate.isEmpty()) {
            // The whole collection returned by the validator is passed on unchanged.
            result = UseCaseResult.resultFactory.validationFailure(validate);
        } else {
            ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
            UseCaseResult changePin = ServiceLocator.changeSecretRepository.changePin(changePinDataModel);
            // status ordinal 0 is success, 1 is error
            int ordinal = changePin.status.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    // Any status with another ordinal throws instead of being treated as success
                    // or error.
                    throw new NoWhenBranchMatchedException();
                }
                // The repository's error is cast to UseCaseError and wrapped by the inherited
                // failure helper.
                result = failure((UseCaseError) changePin.error);
            } else {
                // A new success carrying Unit is built instead of returning the repository result
                // itself.
                result = UseCaseResult.resultFactory.success(Unit.INSTANCE);
            }
        }
        return result;
    }
}
