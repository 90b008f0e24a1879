/*
 * Runs a password change in two steps. It validates the request first and calls the repository
 * only when no rule reports an error. It then turns the repository status into a success carrying
 * Unit or a failure carrying the repository's error.
 */
package app.changepassword.usecase;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;

import java.util.Collection;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class ChangePasswordExecutor extends BaseUseCase {
    public final ChangePasswordValidator validators;

    public ChangePasswordExecutor() {
        this.validators = new ChangePasswordValidator();
    }

    @Override
    public final Object execute(Object obj, Continuation continuation) {
        ChangePasswordData changePasswordData = (ChangePasswordData) obj;
        // Validation errors end the call early, so the repository never receives a request that
        // failed any rule.
        Collection errors = this.validators.validate(changePasswordData);
        if (!errors.isEmpty()) {
            return UseCaseResult.resultFactory.fromErrors(errors);
        }
        ServiceLocator locator = ServiceLocator.INSTANCE;
        UseCaseResult result = ServiceLocator.passwordRepository.changePassword(changePasswordData);
        // Ordinal 0 maps to success and ordinal 1 to failure; any other status throws, so a new
        // status value needs its own case here.
        switch (result.status.ordinal()) {
            case 0:
                return UseCaseResult.resultFactory.success(Unit.INSTANCE);
            case 1:
                Object error = result.error;
                if (error == null) {
                    Intrinsics.throwNpe();
                }
                return failure((UseCaseError) error);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
