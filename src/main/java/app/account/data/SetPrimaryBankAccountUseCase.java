/*
 * Marks one bank account as primary by passing the String input to the repository's
 * setPrimaryAccount and wrapping the outcome. Status ordinal 0 becomes a success carrying the
 * repository's value, and ordinal 1 becomes a failure. Any other ordinal throws
 * NoWhenBranchMatchedException.
 */
package app.account.data;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class SetPrimaryBankAccountUseCase extends BaseUseCase {

    @Override
    public Object execute(Object o, Continuation continuation) {
        String data = (String) o;
        ServiceLocator locator = ServiceLocator.INSTANCE;

        UseCaseResult requestResponse = ServiceLocator.bankAccountsRepository.setPrimaryAccount(data);
        int ordinal = requestResponse.status.ordinal();
        UseCaseResult result;
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            Object error = requestResponse.error;
            if (error == null) {
                // An error status with a null error throws NullPointerException instead of
                // producing a failure.
                Intrinsics.throwNpe();
            }
            // Unlike the delete and list use cases, there is no "Data not found." check here, so
            // every error, including that one, becomes a failure.
            result = this.failure((UseCaseError)error);
        } else {
            Object value = requestResponse.value;
            if (value == null) {
                Intrinsics.throwNpe();
            }
            // The success value must be non-null; a null value throws at throwNpe above.
            result = UseCaseResult.factory.success(value);
        }

        return result;
    }
}
