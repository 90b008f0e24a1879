/*
 * View model for the full list. It differs from its parent only in requesting every transaction
 * and in skipping the cached republish.
 */
package app.transactions.seeall;

import app.transactions.domain.TransactionsUseCase;
import app.transactions.list.TransactionsViewModel;
import app.transactions.list.ViewModelResultHandler;

public final class AllTransactionsViewModel extends TransactionsViewModel {

	@java.lang.Override
	public void refresh() {
		// Count -1 is not positive, so the use case returns the whole list unsorted.
		executeUseCase(new TransactionsUseCase(), Integer.valueOf(-1), new ViewModelResultHandler(this));
	}
}
