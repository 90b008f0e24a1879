/*
 * Sends a new bank account to AddAchAccount with method code 1. The JSON body is built from an
 * AddBankAccountData model, and the reply carries no data.
 */
package app.network.request;

import android.content.Context;

import com.galnonix.payment.networking.responses.EmptyResponse;
import com.google.gson.JsonObject;

import app.addbankaccount.data.AddBankAccountData;
import app.network.AuthenticatedRequest;

import kotlin.Unit;

public final class AddAchAccountRequest extends AuthenticatedRequest<Unit, EmptyResponse> {
    public final AddBankAccountData model;

    public AddAchAccountRequest(AddBankAccountData model) {
        super("api/mobilewallet/AddAchAccount", 1, EmptyResponse.class);
        this.model = model;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        jsonObject.addProperty("routingNumber", model.routingNumber);
        jsonObject.addProperty("accountNumber", model.accountNumber);
        jsonObject.addProperty("typeOfBankAccount", model.accountType);
        jsonObject.addProperty("nameOnAccount", model.accountName);
        jsonObject.addProperty("amount", model.amount);
        jsonObject.addProperty("nickname", model.nickname);
    }
}
