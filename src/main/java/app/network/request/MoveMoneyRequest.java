/*
 * Moves money to another account through MoveMoney with method code 1, mapping a SendMoneyRequest
 * model into four body fields.
 */
package app.network.request;

import android.content.Context;

import com.galnonix.payment.networking.responses.EmptyResponse;
import com.google.gson.JsonObject;

import app.network.AuthenticatedRequest;
import app.transfer.repository.SendMoneyRequest;

import kotlin.Unit;

public final class MoveMoneyRequest extends AuthenticatedRequest<Unit, EmptyResponse> {
    public final SendMoneyRequest model;

    public MoveMoneyRequest(SendMoneyRequest model) {
        super("api/mobilewallet/MoveMoney", 1, EmptyResponse.class);
        this.model = model;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        jsonObject.addProperty("toMdn", model.toAccount);
        jsonObject.addProperty("amount", model.amount);
        jsonObject.addProperty("description", model.description);
        jsonObject.addProperty("userPinCode", model.pinCode);
    }
}
