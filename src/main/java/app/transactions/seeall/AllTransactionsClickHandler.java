/*
 * Handles a transaction row click on the all-transactions screen by opening its details through
 * AppUtilsKt, using the context of the fragment it holds.
 */
package app.transactions.seeall;

import android.content.Context;

import app.network.request.AppUtilsKt;
import app.transactions.adapter.TransactionClickListener;

import com.galnonix.payment.transactions.ui.common.TransactionModel;
import com.galnonix.payment.transactions.ui.seeall.AllTransactionsFragment;

import kotlin.jvm.internal.Intrinsics;

public final class AllTransactionsClickHandler implements TransactionClickListener {

	public final AllTransactionsFragment fragment;

	@Override
	public void onTransactionClicked( TransactionModel transactionModel) {
		Intrinsics.checkParameterIsNotNull(transactionModel, "transactionModel");
		Context context = fragment.getContext();
		// If the fragment has no context, for example after detaching, the click is ignored.
		if (context != null) {
			AppUtilsKt.openTransactionDetails(context, transactionModel);
		}
	}

	public AllTransactionsClickHandler( AllTransactionsFragment fragment) {
		this.fragment = fragment;
	}
}
