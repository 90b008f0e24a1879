package app.account.data;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;

import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * Looks up accounts by the string argument and turns the repository result into a use-case result.
 */
public final class AccountLookupMapper extends BaseUseCase {
    @Override
    public Object execute(Object o, Continuation continuation) {
        String data = (String) o;
        ServiceLocator locator = ServiceLocator.INSTANCE;

        UseCaseResult requestResponse = ServiceLocator.requestRepository.lookupAccounts(data);
        // Ordinal 0 is handled as success and 1 as error; any other status throws
        // NoWhenBranchMatchedException.
        int i = requestResponse.status.ordinal();
        UseCaseResult ordinal;
        if (i != 0) {
            if (i != 1) {
                throw new NoWhenBranchMatchedException();
            }
            Object obj = requestResponse.error;
            // An error status with a null error throws a NullPointerException rather than
            // returning a result.
            if (obj == null) {
                Intrinsics.throwNpe();
            }
            // A missing record is reported as an empty result instead of a failure
            if (Intrinsics.areEqual(((UseCaseError)obj).getMessage(), "Data not found.")) {
                ArrayList response = new ArrayList<>();
                ordinal = UseCaseResult.factory.success(response);
            } else {
                // Any other message is passed on as a failure, even one that differs only in case
                // or spacing.
                ordinal = this.failure((UseCaseError)requestResponse.error);
            }
        } else {
            Object obj = requestResponse.value;
            if (obj == null) {
                Intrinsics.throwNpe();
            }
            ordinal = UseCaseResult.factory.success(obj);
        }

        return ordinal;
    }
}
