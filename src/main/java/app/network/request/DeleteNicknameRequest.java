/*
 * Deletes a nickname using code 2; the endpoint string comes from
 * AppUtilsKt.buildDeleteNicknameUrl given the id, and with no addParams override no body fields
 * are added here.
 */
package app.network.request;

import app.network.AuthenticatedRequest;

import com.galnonix.payment.networking.responses.EmptyResponse;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class DeleteNicknameRequest extends AuthenticatedRequest<Unit, EmptyResponse> {
    public DeleteNicknameRequest(String nicknameId) {
        super(AppUtilsKt.buildDeleteNicknameUrl(nicknameId), 2, EmptyResponse.class);
        Intrinsics.checkParameterIsNotNull(nicknameId, "nicknameId");
    }
}
