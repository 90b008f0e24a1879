package app.network.request;

import android.content.Context;

import app.network.AuthenticatedRequest;

import com.galnonix.payment.networking.responses.EmptyResponse;
import com.google.gson.JsonObject;

import g.f.b.k;
import g.u;

public final class DeleteAchAccountRequest extends AuthenticatedRequest<u, EmptyResponse> {
    public final String achAccountId;

    /**
     * The constructor applies no check to the id, so a null id is sent as JSON null.
     */
    public DeleteAchAccountRequest(String achAccountId) {
        super("api/mobilewallet/DeleteAchAccount", 1, EmptyResponse.class);
        this.achAccountId = achAccountId;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        k.b(context, "context");
        k.b(jsonObject, "jsonObject");
        // The id goes under the key "acctInfo", not an id-named key.
        jsonObject.addProperty("acctInfo", this.achAccountId);
    }
}
