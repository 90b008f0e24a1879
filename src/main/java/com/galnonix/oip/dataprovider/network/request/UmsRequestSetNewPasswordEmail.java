/*
 * Sends a new password together with a reset token to the password-set endpoint, with the reply
 * mapped to ResponseEmpty. Both values are fixed at construction and written by
 * addRequestParameters. The token goes out under the JSON key Token.
 */
package com.galnonix.oip.dataprovider.network.request;

import android.content.Context;

import com.galnonix.oip.dataprovider.network.authorization.UmsRequestValidationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseEmpty;
import com.google.gson.JsonObject;

public class UmsRequestSetNewPasswordEmail extends UmsRequestValidationBase<ResponseEmpty> {
    private final String password;
    private final String resetToken;

    public UmsRequestSetNewPasswordEmail(String password, String resetToken) {
        super("/api/o/account/password/set", 1, ResponseEmpty.class);
        this.password = password;
        this.resetToken = resetToken;
    }

    @Override
    protected void addRequestParameters(final Context context, JsonObject jsonObject) {
        jsonObject.addProperty("Password", password);
        jsonObject.addProperty("Token", resetToken);
    }
}
