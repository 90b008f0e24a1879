/*
 * Compares two objects by casting each to Transaction and comparing their long dates with the
 * arguments swapped.
 */
package app.transactions.domain;

import app.transactions.domain.TransactionsUseCase.Transaction;

import java.util.Comparator;

// Orders transactions by date, newest first.
public final class TransactionDateComparator<T> implements Comparator<T> {

	@Override
	public final int compare( T first, T second) {
		Transaction secondTransaction = (Transaction) second;
		Transaction firstTransaction = (Transaction) first;
		// Swapping the arguments reverses the order, so dates 200 and 100 sort as 200 then 100.
		// Any non-Transaction argument throws ClassCastException.
		return kotlin.comparisons.ComparisonsKt.compareValues(secondTransaction.date, firstTransaction.date);
	}
}
