/*
 * Carries one email address into a password-reset call whose reply is mapped to ResponseEmpty. The
 * address is fixed at construction, and addRequestParameters writes it under the EmailAddress key.
 */
package com.galnonix.oip.dataprovider.network.request;

import android.content.Context;

import com.galnonix.oip.dataprovider.network.authorization.UmsRequestValidationBase;
import com.galnonix.oip.dataprovider.network.response.ResponseEmpty;
import com.google.gson.JsonObject;

public class UmsRequestResetPasswordEmail extends UmsRequestValidationBase<ResponseEmpty> {
    private final String emailAddress;

    public UmsRequestResetPasswordEmail(String emailAddress) {
        super("/api/o/account/password/reset", 1, ResponseEmpty.class);
        this.emailAddress = emailAddress;
    }

    @Override
    protected void addRequestParameters(final Context context, JsonObject jsonObject) {
        jsonObject.addProperty("EmailAddress", emailAddress);
    }
}
