package app.network.request;

import app.network.AuthenticatedRequest;

import com.galnonix.payment.networking.responses.EmptyResponse;

import g.f.b.k;
import g.u;

public final class DeleteNicknameRequest extends AuthenticatedRequest<u, EmptyResponse> {
    public DeleteNicknameRequest(String nicknameId) {
        // The id is built into the URL before any other constructor statement runs. No body
        // parameters are added.
        super(AppUtilsKt.buildDeleteNicknameUrl(nicknameId), 2, EmptyResponse.class);
        k.b(nicknameId, "nicknameId");
    }
}
