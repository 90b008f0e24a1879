/*
 * Shows the whole transaction history in a RecyclerView, reusing the transaction history layout.
 * The adapter is built in onActivityCreated, and updateUi hands it each list of TransactionModel
 * the fragment receives, so the adapter has to exist before the first update arrives.
 */
package com.galnonix.payment.transactions.ui.seeall;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.payment.BaseFragment;
import com.galnonix.payment.R;
import com.galnonix.payment.transactions.ui.common.TransactionModel;

import java.util.List;

import app.transactions.adapter.TransactionListAdapter;
import app.transactions.seeall.AllTransactionsClickHandler;
import app.transactions.seeall.AllTransactionsViewModel;

/** Every transaction, grouped under date headers; a tap opens its details. */
public final class AllTransactionsFragment extends BaseFragment<AllTransactionsViewModel, List<? extends TransactionModel>> {

    private TransactionListAdapter adapter;

    public AllTransactionsFragment() {
        super(R.layout.transaction_history_fragment, AllTransactionsViewModel.class);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The shared layout carries a see-all button; it is hidden because this screen already
        // lists everything.
        requireView().findViewById(R.id.transactionsSeeAllButton).setVisibility(View.GONE);
        adapter = new TransactionListAdapter(getContext(), true);
        // Row taps go to AllTransactionsClickHandler, which is given this fragment.
        adapter.listener = new AllTransactionsClickHandler(this);
        RecyclerView recyclerView = requireView().findViewById(R.id.transactionsRecView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void updateUi(List<? extends TransactionModel> model) {
        // The unchecked cast only removes the wildcard so the adapter's parameter type fits; the
        // same list object is passed on.
        adapter.setTransactions((List<TransactionModel>) model);
    }

    /**
     * Left empty, so loading state changes show nothing on this screen.
     */
    @Override
    public void onProgressStateChange(boolean loading) {
    }
}
