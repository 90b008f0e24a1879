/*
 * Fetches pending payments with method code 0 and no body fields; the reply parses into
 * GetPendingPaymentsResponse, whose data is a list.
 */
package app.network.request;

import com.galnonix.payment.networking.responses.GetPendingPaymentsResponse;

import app.network.AuthenticatedRequest;

import java.util.List;

public final class GetPendingPaymentsRequest
        extends AuthenticatedRequest<List<? extends GetPendingPaymentsResponse.PendingPaymentData>, GetPendingPaymentsResponse> {
    public GetPendingPaymentsRequest() {
        super("api/mobilewallet/GetPendingPayments", 0, GetPendingPaymentsResponse.class);
    }
}
