/*
 * List entry that always reports itself as a row and carries a non-null TransactionModel as its
 * data.
 */
package app.transactions.list;

import com.galnonix.payment.transactions.ui.common.TransactionModel;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionItem implements ListItem<TransactionModel> {

	public final TransactionModel transactionModel;

	@Override
	public TransactionModel getData() {
		return transactionModel;
	}

	@Override
	public boolean isHeader() {
		return false;
	}

	public TransactionItem( TransactionModel model) {
		Intrinsics.checkParameterIsNotNull(model, "model");
		this.transactionModel = model;
	}
}
