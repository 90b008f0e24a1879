package app.payment.pending.ui;

import androidx.lifecycle.MutableLiveData;

import com.galnonix.payment.domain.UseCaseError;
import com.galnonix.payment.payments.ui.PendingPaymentViewData;

import java.util.ArrayList;
import java.util.List;

import app.core.mapping.UiState;
import app.core.result.UseCaseResult;
import app.currency.ScopedViewModel;
import app.payment.usecase.PendingPaymentUseCase;
import app.payment.usecase.PendingPaymentUseCaseModel;
import kotlin.Unit;

/**
 * The pending payments page: the list (models), what was just paid (confirmValues) and the errors
 * of the last request (paymentsState).
 */
public final class PendingPaymentsViewModel extends ScopedViewModel<List<PendingPaymentViewData>> {

    public final MutableLiveData<ConfirmPaymentValues> confirmValues = new MutableLiveData<>();
    public final MutableLiveData<UiState> paymentsState = new MutableLiveData<>();

    @Override
    public void refresh() {
        executeUseCase(new PendingPaymentUseCase(), Unit.INSTANCE, result -> {
            showPayments((UseCaseResult) result);
            return Unit.INSTANCE;
        });
    }

    /** Shows a list of payments, or the errors of a failed request; true when it was a list. */
    @SuppressWarnings("unchecked")
    public final boolean showPayments(UseCaseResult result) {
        if (result.status == UseCaseResult.Status.ERROR) {
            paymentsState.postValue(mapErrors((List<UseCaseError>) result.error));
            return false;
        }
        List<PendingPaymentViewData> payments = new ArrayList<>();
        for (PendingPaymentUseCaseModel p : (List<PendingPaymentUseCaseModel>) result.value) {
            payments.add(new PendingPaymentViewData(p.requestDate, p.description, p.amount, p.transactionId, p.tip,
                    p.size, p.quantity, p.shippingAddress, p.productId, p.merchant));
        }
        models.postValue(payments);
        return true;
    }
}
