/*
 * Starts the forgotten-username flow, writing the mdn and mobileWalletNumber values unchanged
 * under keys of the same names, with code 1 and an EmptyResponse.
 */
package app.network.request;

import android.content.Context;

import app.network.AuthenticatedRequest;

import com.galnonix.payment.networking.responses.EmptyResponse;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ForgetUsernameRequest extends AuthenticatedRequest<Unit, EmptyResponse> {
    public final String mdn;
    public final String mobileWalletNumber;

    public ForgetUsernameRequest(String mdn, String mobileWalletNumber) {
        super("api/accounts/ForgetUsername", 1, EmptyResponse.class);
        // Neither value is null-checked, so either may be null; Gson's addProperty then writes a
        // JSON null for that key rather than leaving the key out.
        this.mdn = mdn;
        this.mobileWalletNumber = mobileWalletNumber;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
        jsonObject.addProperty("mdn", this.mdn);
        jsonObject.addProperty("mobileWalletNumber", this.mobileWalletNumber);
    }
}
