/*
 * Runs the create-nickname flow. The model passed to execute is checked against
 * NicknameValidationRules, and only if no rule fails is it sent to the repository held by
 * ServiceLocator. The repository's status is then turned into a success carrying Unit or a failure
 * carrying the repository's error; the continuation argument is not used.
 */
package app.nicknames.form;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class CreateNicknameUseCase extends BaseUseCase {
    public final NicknameValidationRules validationRules = new NicknameValidationRules();

    @Override
    public Object execute(Object obj, Continuation continuation) {
        CreateNicknameModel createNicknameModel = (CreateNicknameModel) obj;
        UseCaseResult useCaseResult;

        // A non-empty collection means at least one field failed, and then no repository call is
        // made.
        Collection validate = this.validationRules.validate(createNicknameModel);

        if (!validate.isEmpty()) {
            useCaseResult = UseCaseResult.Companion.failure(validate);
        } else {
            UseCaseResult response = ServiceLocator.nicknameRepository.createNickname(createNicknameModel);
            // ordinal 0 is success, 1 is error
            int ordinal = response.status.ordinal();
            if (ordinal == 0) {
                useCaseResult = UseCaseResult.Companion.success(Unit.INSTANCE);
            } else if (ordinal == 1) {
                Object error = response.error;
                if (error == null) {
                    // An error status with no error object throws here instead of building a
                    // failure.
                    Intrinsics.throwNpe();
                }
                useCaseResult = failure((UseCaseError) error);
            } else {
                // Any status other than the two handled ordinals ends the call with an exception.
                throw new NoWhenBranchMatchedException();
            }
        }
        return useCaseResult;
    }
}
