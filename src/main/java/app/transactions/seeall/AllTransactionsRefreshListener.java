/*
 * Swipe-to-refresh listener that asks the all-transactions fragment's view model to refresh.
 */
package app.transactions.seeall;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnonix.payment.transactions.ui.seeall.AllTransactionsFragment;

public final class AllTransactionsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	public final AllTransactionsFragment fragment;

	/**
	 * The cast assumes the fragment's view model is an AllTransactionsViewModel and throws
	 * ClassCastException otherwise.
	 */
	@java.lang.Override
	public final void onRefresh() {
		((AllTransactionsViewModel) fragment.getViewModel$paymentLibrary_release()).refresh();
	}

	public AllTransactionsRefreshListener( AllTransactionsFragment fragment) {
		this.fragment = fragment;
	}
}
