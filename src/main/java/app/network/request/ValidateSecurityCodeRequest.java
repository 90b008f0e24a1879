/*
 * Validates a security code for a user: three required strings are stored and written as userName,
 * mdn and securityCode, sent with code 1 and typed by ValidateResponse and its nested
 * ValidationData.
 */
package app.network.request;

import android.content.Context;

import app.network.AuthenticatedRequest;

import com.galnonix.payment.networking.responses.ValidateResponse;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

public final class ValidateSecurityCodeRequest extends AuthenticatedRequest<ValidateResponse.ValidationData, ValidateResponse> {
    public final String mdn;
    public final String securityCode;
    public final String username;

    public ValidateSecurityCodeRequest(String username, String mdn, String securityCode) {
        super("api/accounts/ValidateSecuriyCode", 1, ValidateResponse.class);
        Intrinsics.checkParameterIsNotNull(username, "username");
        Intrinsics.checkParameterIsNotNull(mdn, "mdn");
        // The three checks run in the order username, mdn, securityCode, so the first null among
        // them is the parameter named in the thrown exception.
        Intrinsics.checkParameterIsNotNull(securityCode, "securityCode");
        this.username = username;
        this.mdn = mdn;
        this.securityCode = securityCode;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
        jsonObject.addProperty("userName", this.username);
        jsonObject.addProperty("mdn", this.mdn);
        jsonObject.addProperty("securityCode", this.securityCode);
    }
}
