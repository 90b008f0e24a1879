/*
 * Closes the account for the given mdn, which is the only body field. It uses method code 2, which
 * no other request among these uses.
 */
package app.network.request;

import android.content.Context;

import com.galnonix.payment.networking.responses.EmptyResponse;
import com.google.gson.JsonObject;

import app.network.AuthenticatedRequest;

import kotlin.Unit;

public final class CloseAccountRequest extends AuthenticatedRequest<Unit, EmptyResponse> {
    public final String mdn;

    public CloseAccountRequest(String mdn) {
        super("api/mobilewallet/CloseAccount", 2, EmptyResponse.class);
        this.mdn = mdn;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        jsonObject.addProperty("mdn", mdn);
    }
}
