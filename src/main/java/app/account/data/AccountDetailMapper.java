package app.account.data;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fetches the detail for one account id string. Unlike the lookup and list mappers, every error is
 * returned as a failure, including a not-found one.
 */
public final class AccountDetailMapper extends BaseUseCase {

    @Override
    public Object execute(Object o, Continuation continuation) {
        String data = (String) o;
        ServiceLocator locator = ServiceLocator.INSTANCE;

        UseCaseResult requestResponse = ServiceLocator.requestRepository.getAccountDetail(data);
        // Ordinal 0 is success and 1 is error; any other status throws. A null error or a null
        // value throws a NullPointerException.
        int i = requestResponse.status.ordinal();
        UseCaseResult ordinal;
        if (i != 0) {
            if (i != 1) {
                throw new NoWhenBranchMatchedException();
            }
            Object obj = requestResponse.error;
            if (obj == null) {
                Intrinsics.throwNpe();
            }
            ordinal = this.failure((UseCaseError)obj);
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
