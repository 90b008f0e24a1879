/*
 * Declares one callback that receives the TransactionModel of a clicked row.
 */
package app.transactions.adapter;

import com.galnonix.payment.transactions.ui.common.TransactionModel;

public interface TransactionClickListener {

	void onTransactionClicked( TransactionModel transactionModel);
}
