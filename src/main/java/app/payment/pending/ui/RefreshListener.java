/*
 * Handles pull-to-refresh by taking the fragment's view model, casting it to the pending-payments
 * view model and calling its refresh(), which reruns the pending payments request.
 */
package app.payment.pending.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galnonix.payment.payments.ui.PendingPaymentsFragment;

/** Pull-to-refresh reloads the pending payments. */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final PendingPaymentsFragment fragment;

    public RefreshListener(PendingPaymentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        ((PendingPaymentsViewModel) fragment.getViewModel$paymentLibrary_release()).refresh();
    }
}
