/*
 * Base for use cases that fetch a list of confirm/decline payment records and turn them into a
 * newest-first list of PendingPaymentUseCaseModel. execute hands the params to loadPayments, which
 * calls the subclass's fetchPayments. On success it maps each record to a model, orders the models
 * through sortByRequestDate and wraps them in a success result. An error result is passed on
 * through failure instead.
 */
package app.payment.usecase;

import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;
import app.network.request.AppUtilsKt;
import com.galnonix.payment.domain.UseCaseError;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public abstract class ConfirmDeclineBaseUseCase extends BaseUseCase {
    @Override
    public Object execute(Object params, Continuation continuation) {
        // The params must be a ConfirmDeclinePaymentParams or the cast throws ClassCastException;
        // the result is returned at once without touching the continuation.
        return loadPayments(this, (ConfirmDeclinePaymentParams) params);
    }

    public static Object loadPayments(ConfirmDeclineBaseUseCase useCase, ConfirmDeclinePaymentParams params) {

        UseCaseResult<List<ConfirmDeclineGetData>, UseCaseError> useCaseResult = useCase.fetchPayments(params);
        UseCaseResult result;

        // status ordinal 0 is success, 1 is error
        switch (useCaseResult.status.ordinal()) {
            // Success requires a non-null value; a null one makes Intrinsics.throwNpe throw
            // NullPointerException instead of yielding an empty list.
            case 0:
                Object value = useCaseResult.value;
                if (value == null) {
                    Intrinsics.throwNpe();
                }
                Iterable<ConfirmDeclineGetData> payments = (Iterable<ConfirmDeclineGetData>) value;
                // The list is presized to the source size when the source is a Collection, else to
                // 10. Each model drops merchantParameters and gets tip boxed to Boolean.
                List<PendingPaymentUseCaseModel> models = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(payments, 10));
                for (ConfirmDeclineGetData data : payments) {
                    models.add(new PendingPaymentUseCaseModel(data.requestDate, data.description, data.amount, data.transactionId, Boxing.boxBoolean(data.tip), data.size, data.quantity, data.shippingAddress, data.productId, data.merchant));
                }
                result = UseCaseResult.Companion.success(useCase.sortByRequestDate(models));
                break;
            // An error status must carry a non-null error, which failure rewraps for the caller.
            case 1:
                Object error = useCaseResult.error;
                if (error == null) {
                    Intrinsics.throwNpe();
                }
                result = useCase.failure((UseCaseError) error);
                break;
            // Any status other than these two throws NoWhenBranchMatchedException.
            default:
                throw new NoWhenBranchMatchedException();
        }
        return result;
    }

    public final List<PendingPaymentUseCaseModel> sortByRequestDate(List<PendingPaymentUseCaseModel> payments) {
        // sortedWith returns a new list and leaves the input as it was; entries with equal dates
        // keep their input order because the sort is stable.
        return CollectionsKt.sortedWith(payments, new RequestDateComparator<PendingPaymentUseCaseModel>());
    }

    /**
     * Subclasses implement this to obtain the raw records from the repository for the given
     * params.
     */
    public abstract UseCaseResult<List<ConfirmDeclineGetData>, UseCaseError> fetchPayments(ConfirmDeclinePaymentParams params);

    /** Orders payments by request date, newest first. */
    public static final class RequestDateComparator<T> implements Comparator<T> {
        @Override
        public final int compare(T first, T second) {
            PendingPaymentUseCaseModel firstPayment = (PendingPaymentUseCaseModel) first;
            PendingPaymentUseCaseModel secondPayment = (PendingPaymentUseCaseModel) second;
            Comparable firstDate = AppUtilsKt.parseDate(firstPayment.requestDate);
            Comparable secondDate = AppUtilsKt.parseDate(secondPayment.requestDate);
            // The arguments are swapped, so compare(earlier, later) is positive and the later date
            // sorts first. If parseDate yields null, compareValues ranks it lowest, which places
            // that entry last.
            return ComparisonsKt.compareValues(secondDate, firstDate);
        }
    }
}
