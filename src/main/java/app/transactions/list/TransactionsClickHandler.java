/*
 * Handles a transaction row click by opening the transaction's details through AppUtilsKt, using
 * the context of the transactions fragment it holds.
 */
package app.transactions.list;

import android.content.Context;

import app.network.request.AppUtilsKt;
import app.transactions.adapter.TransactionClickListener;

import com.galnonix.payment.transactions.ui.TransactionsFragment;
import com.galnonix.payment.transactions.ui.common.TransactionModel;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionsClickHandler implements TransactionClickListener {

	public final TransactionsFragment fragment;

	@Override
	public void onTransactionClicked( TransactionModel transactionModel) {
		Intrinsics.checkParameterIsNotNull(transactionModel, "transactionModel");
		Context context = fragment.getContext();
		// If the fragment has no context, for example after detaching, the click is ignored.
		if (context != null) {
			AppUtilsKt.openTransactionDetails(context, transactionModel);
		}
	}

	public TransactionsClickHandler( TransactionsFragment fragment) {
		this.fragment = fragment;
	}
}
