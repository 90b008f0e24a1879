/*
 * Deletes an ACH account by id, sending the id under the key acctInfo with code 1 and an
 * EmptyResponse.
 */
package app.network.request;

import android.content.Context;

import app.network.AuthenticatedRequest;

import com.galnonix.payment.networking.responses.EmptyResponse;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class DeleteAchAccountRequest extends AuthenticatedRequest<Unit, EmptyResponse> {
    public final String achAccountId;

    public DeleteAchAccountRequest(String achAccountId) {
        super("api/mobilewallet/DeleteAchAccount", 1, EmptyResponse.class);
        // Unlike DeleteCreditCardRequest, the id is not null-checked; Gson's addProperty writes a
        // null String as JSON null.
        this.achAccountId = achAccountId;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
        jsonObject.addProperty("acctInfo", this.achAccountId);
    }
}
