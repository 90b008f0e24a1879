/*
 * Click listener that starts AllTransactionsActivity from the transactions fragment it was built
 * with.
 */
package app.transactions.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galnonix.payment.transactions.ui.TransactionsFragment;
import com.galnonix.payment.transactions.ui.seeall.AllTransactionsActivity;

public final class ShowAllClickListener implements View.OnClickListener {

	public final TransactionsFragment fragment;

	@Override final
	public void onClick( View v) {
		// The context is read from the fragment when the click happens, not when the listener is
		// created.
		Context context = fragment.getContext();
		Intent intent = new Intent(context, AllTransactionsActivity.class);
		fragment.startActivity(intent);
	}

	public ShowAllClickListener( TransactionsFragment fragment) {
		this.fragment = fragment;
	}
}
