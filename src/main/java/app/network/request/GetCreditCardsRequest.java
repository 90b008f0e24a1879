/*
 * Fetches all saved cards with method code 0 and no body fields; Gson maps the reply into
 * GetCreditCardsResponse.
 */
package app.network.request;

import com.galnonix.payment.networking.responses.GetCreditCardsResponse;

import app.network.AuthenticatedRequest;

import java.util.List;

public final class GetCreditCardsRequest
        extends AuthenticatedRequest<List<? extends GetCreditCardsResponse.CreditCardResponseData>, GetCreditCardsResponse> {
    public GetCreditCardsRequest() {
        super("api/mobilewallet/GetAllCreditCards", 0, GetCreditCardsResponse.class);
    }
}
