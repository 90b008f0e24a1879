/*
 * Passes a decline result to the view model and ignores the boolean showPayments returns, because
 * nothing is posted to confirmValues after a decline.
 */
package app.payment.core.pending.ui;

import com.galnonix.payment.domain.UseCaseError;

import java.util.List;

import app.core.result.UseCaseResult;
import app.payment.pending.ui.PendingPaymentsViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** After a payment was declined: the payments still pending. */
public final class DeclinePaymentResultHandler implements Function1<UseCaseResult<?, List<UseCaseError>>, Unit> {

    private final PendingPaymentsViewModel viewModel;

    public DeclinePaymentResultHandler(PendingPaymentsViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(UseCaseResult<?, List<UseCaseError>> result) {
        viewModel.showPayments(result);
        return Unit.INSTANCE;
    }
}
