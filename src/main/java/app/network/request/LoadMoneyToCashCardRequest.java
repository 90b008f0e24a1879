/*
 * Sends an amount and the user's PIN to LoadMoneytomCashCard with method code 1. Both are sent as
 * the strings given, with no formatting here.
 */
package app.network.request;

import android.content.Context;

import com.galnonix.payment.networking.responses.EmptyResponse;
import com.google.gson.JsonObject;

import app.network.AuthenticatedRequest;

import kotlin.Unit;

public final class LoadMoneyToCashCardRequest extends AuthenticatedRequest<Unit, EmptyResponse> {
    public final String amount;
    public final String pinCode;

    public LoadMoneyToCashCardRequest(String amount, String pinCode) {
        super("api/mobilewallet/LoadMoneytomCashCard", 1, EmptyResponse.class);
        this.amount = amount;
        this.pinCode = pinCode;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        // The PIN goes under the key userPinCode, the same key the transfer and request-funds
        // requests use.
        jsonObject.addProperty("amount", amount);
        jsonObject.addProperty("userPinCode", pinCode);
    }
}
