/*
 * Base for requests that carry a bearer token. Every subclass gets a JSON content-type header,
 * plus an Authorization header built from one static token that all instances share. The token is
 * written through TokenSetter, so setting it once affects the headers of every request built
 * afterwards.
 */
package app.network;

import android.content.Context;

import com.galnonix.payment.networking.responses.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public abstract class AuthenticatedRequest<Data, Response extends BaseResponse<? extends Data>>
        extends BaseRequest<Response> {
    public static String authToken = "";
    public static final TokenSetter tokenSetter = new TokenSetter();

    public AuthenticatedRequest(String endpoint, int httpMethod, Class<Response> responseClass) {
        super(endpoint, httpMethod, responseClass);
    }

    @Override
    public Map<String, String> getRequestHeaders(Context context) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Content-Type", "application/json");
        // An empty token means no Authorization header is sent. The token must not be null, since
        // length() is called on it each time headers are built.
        if (authToken.length() > 0) {
            map.put("Authorization", "Bearer " + authToken);
        }
        return map;
    }

    public static final class TokenSetter {
        public static void setAuthToken(String authToken) {
            AuthenticatedRequest.authToken = authToken;
        }

        public final void setToken(String authToken) {
            setAuthToken(authToken);
        }
    }
}
