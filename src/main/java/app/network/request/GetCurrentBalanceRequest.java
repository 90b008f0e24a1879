/*
 * Parameterless request for the current balance at the GetCurrentmCashBalance endpoint, code 0,
 * typed by GetBalanceResponse and its nested GetBalanceData.
 */
package app.network.request;

import app.network.AuthenticatedRequest;

import com.galnonix.payment.networking.responses.GetBalanceResponse;

public final class GetCurrentBalanceRequest extends AuthenticatedRequest<com.galnonix.payment.networking.responses.GetBalanceResponse.GetBalanceData, GetBalanceResponse> {
    public GetCurrentBalanceRequest() {
        super("api/mobilewallet/GetCurrentmCashBalance", 0, GetBalanceResponse.class);
    }
}
