/*
 * Both list calls go through the inherited execute with a request object and a mapper lambda. Each
 * mapper casts the response data to a list and copies every element into a use-case model, turning
 * the raw tip string into a boolean with isTip. confirmDeclinePayment first copies its params into
 * PendingPaymentRequestData for the approve-or-decline request, and getConfirmDeclinePayments
 * forwards to it. clearPendingCache works apart from the requests and only cancels notifications.
 */
package app.payment.pending.repository;

import com.galnonix.payment.domain.UseCaseError;
import com.galnonix.payment.networking.responses.GetPendingPaymentsResponse;
import com.galnonix.payment.payments.repository.ConfirmDeclineResponseData;

import java.util.ArrayList;
import java.util.List;

import app.account.repository.ApiRequestHandler;
import app.core.result.UseCaseResult;
import app.network.request.ApproveDeclinePendingPaymentsRequest;
import app.network.request.GetPendingPaymentsRequest;
import app.notification.PushNotificationHandler;
import app.payment.usecase.ConfirmDeclineGetData;
import app.payment.usecase.ConfirmDeclinePaymentParams;
import app.payment.usecase.PendingPaymentUseCaseModel;

/**
 * Pending merchant payments: the list, and approving or declining one (answered with the payments
 * still pending). A tip flag of "Y" or "true" means the merchant allows a tip.
 */
public final class PendingPaymentsRepository extends ApiRequestHandler {

    public UseCaseResult<List<PendingPaymentUseCaseModel>, UseCaseError> getPendingPayments() {
        return execute(new GetPendingPaymentsRequest(), data -> {
            List<PendingPaymentUseCaseModel> payments = new ArrayList<>();
            // The data must be a List of PendingPaymentData, or the cast throws
            // ClassCastException; an empty list maps to a success with an empty list.
            for (Object item : (List<?>) data) {
                GetPendingPaymentsResponse.PendingPaymentData payment = (GetPendingPaymentsResponse.PendingPaymentData) item;
                payments.add(new PendingPaymentUseCaseModel(payment.getRequestDate(), payment.getDescription(), payment.getAmount(),
                        payment.getTransactionId(), isTip(payment.getTip()), payment.getSize(), payment.getQuantity(),
                        payment.getShippingAddress(), payment.getProductID(), payment.getMerchant()));
            }
            return UseCaseResult.factory.success(payments);
        });
    }

    public UseCaseResult<List<ConfirmDeclineGetData>, UseCaseError> confirmDeclinePayment(ConfirmDeclinePaymentParams params) {
        // The params are copied in constructor order; swapping two String arguments would still
        // compile but send the wrong values.
        PendingPaymentRequestData request = new PendingPaymentRequestData(params.pinCode, params.transactionId, params.isConfirm,
                params.tipAmount, params.size, params.quantity, params.shippingAddress, params.productId);
        return execute(new ApproveDeclinePendingPaymentsRequest(request), data -> {
            List<ConfirmDeclineGetData> payments = new ArrayList<>();
            for (Object item : (List<?>) data) {
                ConfirmDeclineResponseData payment = (ConfirmDeclineResponseData) item;
                // The argument order differs from the pending-list mapping: the transaction id
                // comes first and merchant parameters are included.
                payments.add(new ConfirmDeclineGetData(payment.getTransactionId(), payment.getRequestDate(), payment.getDescription(),
                        payment.getAmount(), payment.getMerchant(), payment.getMerchantParameters(), isTip(payment.getTip()),
                        payment.getSize(), payment.getQuantity(), payment.getShippingAddress(), payment.getProductId()));
            }
            return UseCaseResult.factory.success(payments);
        });
    }

    public UseCaseResult<List<ConfirmDeclineGetData>, UseCaseError> getConfirmDeclinePayments(ConfirmDeclinePaymentParams params) {
        // Sends the same approve-or-decline request; there is no separate fetch of the list.
        return confirmDeclinePayment(params);
    }

    /** The pending-payment notifications are gone once the list is on screen. */
    public void clearPendingCache() {
        // Only notifications under this one key are cancelled; the repository keeps no cache of
        // its own.
        PushNotificationHandler.instance.cancelNotifications("pendingPaymentsNotificationIds");
    }

    private static boolean isTip(String tip) {
        // Case is ignored and null gives false: "y" and "TRUE" count as a tip, while "yes", "1",
        // "N" and null do not.
        return "Y".equalsIgnoreCase(tip) || "true".equalsIgnoreCase(tip);
    }
}
