/*
 * Fetches one card's details from a URL built from its id. No body fields are added, so the
 * parameters serialize to an empty object.
 */
package app.network.request;

import com.galnonix.payment.networking.responses.GetCreditCardResponse;

import app.network.AuthenticatedRequest;

public final class GetCreditCardRequest
        extends AuthenticatedRequest<GetCreditCardResponse.GetCreditCardRepoModel, GetCreditCardResponse> {
    public GetCreditCardRequest(String creditCardId) {
        super(AppUtilsKt.buildCreditCardDetailsUrl(creditCardId), 0, GetCreditCardResponse.class);
    }
}
