/*
 * Marks the card with the given id as primary using method code 1; the id is the only body field,
 * under cardId.
 */
package app.network.request;

import android.content.Context;

import com.galnonix.payment.networking.responses.EmptyResponse;
import com.google.gson.JsonObject;

import app.network.AuthenticatedRequest;

import kotlin.Unit;

public final class SetPrimaryCreditCardRequest extends AuthenticatedRequest<Unit, EmptyResponse> {
    public final String cardId;

    public SetPrimaryCreditCardRequest(String cardId) {
        super("api/mobilewallet/SetPrimaryCreditCard", 1, EmptyResponse.class);
        this.cardId = cardId;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        jsonObject.addProperty("cardId", cardId);
    }
}
