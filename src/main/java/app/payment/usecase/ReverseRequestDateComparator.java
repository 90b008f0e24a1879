/*
 * Sorts PendingPaymentUseCaseModel lists for PendingPaymentUseCase with the same rule as the
 * comparator nested in ConfirmDeclineBaseUseCase.
 */
package app.payment.usecase;

import app.network.request.AppUtilsKt;
import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/** Orders payments by request date, newest first. */
public final class ReverseRequestDateComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t, T t1) {
        PendingPaymentUseCaseModel firstPayment = (PendingPaymentUseCaseModel) t;
        PendingPaymentUseCaseModel secondPayment = (PendingPaymentUseCaseModel) t1;

        Comparable firstDate = AppUtilsKt.parseDate(firstPayment.requestDate);
        Comparable secondDate = AppUtilsKt.parseDate(secondPayment.requestDate);

        // Swapping the arguments reverses the natural date order: an earlier date compared with a
        // later one returns a positive value, so the later one comes first.
        return ComparisonsKt.compareValues(secondDate, firstDate);
    }
}
