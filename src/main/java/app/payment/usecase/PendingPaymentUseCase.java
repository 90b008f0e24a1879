/*
 * Loads pending payments from the repository held by the service locator and returns them sorted
 * newest first by request date. If the repository reports an error, that error is passed on
 * through failure. The work runs inside execute without using the continuation.
 */
package app.payment.usecase;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;
import com.galnonix.payment.domain.UseCaseError;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;
import java.util.List;

public final class PendingPaymentUseCase extends BaseUseCase {

    @Override
    public Object execute(Object params, Continuation continuation) {
        return loadPendingPayments();
    }

    public Object loadPendingPayments() {
        ServiceLocator serviceLocator = ServiceLocator.INSTANCE;
        UseCaseResult useCaseResult = ServiceLocator.pendingPaymentsRepository.getPendingPayments();
        UseCaseResult result;
        // status ordinal 0 is success, 1 is error
        switch (useCaseResult.status.ordinal()) {
            case 0:
                // The value is used as an untyped list, so its elements must be
                // PendingPaymentUseCaseModel. Otherwise the comparator's cast throws
                // ClassCastException as soon as two elements are compared.
                List payments = (List) useCaseResult.value;
                List sortedPayments;
                if (payments != null) {
                    sortedPayments = CollectionsKt.sortedWith((Iterable) payments, (Comparator) new ReverseRequestDateComparator());
                } else {
                    sortedPayments = null;
                }
                UseCaseResult.ResultFactory companion = UseCaseResult.Companion;
                // A success that carries a null list reaches here as null and throws
                // NullPointerException rather than returning an empty success.
                if (sortedPayments == null) {
                    Intrinsics.throwNpe();
                }
                result = companion.success(sortedPayments);
                break;
            case 1:
                Object error = useCaseResult.error;
                if (error == null) {
                    Intrinsics.throwNpe();
                }
                result = failure((UseCaseError) error);
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        return result;
    }
}
