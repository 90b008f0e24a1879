/*
 * Fetches the list of nicknames with method code 0 and no body fields, and parses the reply into
 * GetNicknamesResponse.
 */
package app.network.request;

import com.galnonix.payment.networking.responses.GetNicknamesResponse;

import app.network.AuthenticatedRequest;

import java.util.List;

public final class GetNicknamesRequest
        extends AuthenticatedRequest<List<? extends GetNicknamesResponse.NicknameRepoDataModel>, GetNicknamesResponse> {
    public GetNicknamesRequest() {
        super("api/mobilewallet/GetNickNames", 0, GetNicknamesResponse.class);
    }
}
