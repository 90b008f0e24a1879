/*
 * Marks an ACH account as primary with method code 1, sending the given string under the key
 * acctInfo as the only body field.
 */
package app.network.request;

import android.content.Context;

import com.galnonix.payment.networking.responses.EmptyResponse;
import com.google.gson.JsonObject;

import app.network.AuthenticatedRequest;

import kotlin.Unit;

public final class SetPrimaryAchAccountRequest extends AuthenticatedRequest<Unit, EmptyResponse> {
    public final String accountInfo;

    public SetPrimaryAchAccountRequest(String accountInfo) {
        super("api/mobilewallet/SetPrimaryAchAccount", 1, EmptyResponse.class);
        this.accountInfo = accountInfo;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        jsonObject.addProperty("acctInfo", accountInfo);
    }
}
