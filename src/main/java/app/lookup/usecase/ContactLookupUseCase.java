/*
 * Validates a code with CodeValidationRules and, only if every rule passes, asks the wallet
 * repository to validate it as a token. Validation errors come back as an errors result and the
 * repository is not called. A repository error becomes a failure, and a repository success is
 * reported as Unit, so any value it carried is dropped.
 */
package app.lookup.usecase;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;

public final class ContactLookupUseCase extends BaseUseCase {
    /**
     * Held per instance and reused by every execute call.
     */
    public final CodeValidationRules codeRules = new CodeValidationRules();

    @Override
    public Object execute(Object data, Continuation continuation) {
        String code = (String) data;
        Collection errors = this.codeRules.validate(code);
        UseCaseResult result;
        if (!errors.isEmpty()) {
            result = UseCaseResult.ResultFactory2.errors(errors);
        } else {
            UseCaseResult repoResult = ServiceLocator.walletRepository.validateToken(code);
            UseCaseResult lookupResult;
            // status ordinal: 0 = success, 1 = error
            switch (repoResult.status.ordinal()) {
                case 1:
                    Object error = repoResult.error;
                    // An error status must carry an error object; a null one throws.
                    if (error == null) {
                        Intrinsics.throwNpe();
                    }

                    lookupResult = this.failure((UseCaseError) error);
                    break;
                case 0:
                    lookupResult = UseCaseResult.ResultFactory2.success(Unit.INSTANCE);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }

            result = lookupResult;
        }

        return result;
    }
}
