/*
 * The amount and tip are fixed when the handler is built, before the result arrives. showPayments
 * receives the result, and only when it returns true are the paid values posted to confirmValues.
 */
package app.payment.core.pending.ui;

import com.galnonix.payment.domain.UseCaseError;

import java.util.List;

import app.core.result.UseCaseResult;
import app.payment.pending.ui.ConfirmPaymentValues;
import app.payment.pending.ui.PendingPaymentsViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** After a payment was approved: the payments still pending, and what was paid. */
public final class ConfirmPaymentResultHandler implements Function1<UseCaseResult<?, List<UseCaseError>>, Unit> {

    private final PendingPaymentsViewModel viewModel;
    private final String amount;
    private final String tipAmount;

    public ConfirmPaymentResultHandler(PendingPaymentsViewModel viewModel, String amount, String tipAmount) {
        this.viewModel = viewModel;
        this.amount = amount;
        this.tipAmount = tipAmount;
    }

    @Override
    public Unit invoke(UseCaseResult<?, List<UseCaseError>> result) {
        if (viewModel.showPayments(result)) {
            // tipAmount must not be null; empty means no tip, e.g. amount "10.00" with tip ""
            // posts tipIncluded false.
            viewModel.confirmValues.postValue(new ConfirmPaymentValues(amount, tipAmount, !tipAmount.isEmpty()));
        }
        return Unit.INSTANCE;
    }
}
