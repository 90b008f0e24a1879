/*
 * Fetches the default load method with method code 0 and no body fields; the reply is parsed into
 * GetDefaultLoadMethodResponse.
 */
package app.network.request;

import com.galnonix.payment.networking.responses.GetDefaultLoadMethodResponse;

import app.network.AuthenticatedRequest;

public final class GetDefaultLoadMethodRequest
        extends AuthenticatedRequest<GetDefaultLoadMethodResponse.DefaultLoadMethod, GetDefaultLoadMethodResponse> {
    public GetDefaultLoadMethodRequest() {
        super("api/mobilewallet/GetDefaultLoadMethod", 0, GetDefaultLoadMethodResponse.class);
    }
}
