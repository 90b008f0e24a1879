package app.network.request;

import android.content.Context;

import app.network.AuthenticatedRequest;

import com.galnonix.payment.networking.responses.EmptyResponse;
import com.google.gson.JsonObject;

import g.f.b.k;
import g.u;

/**
 * The only body field is "cardId", the same key UpdateCreditCardRequest sends.
 */
public final class DeleteCreditCardRequest extends AuthenticatedRequest<u, EmptyResponse> {
    public final String cardId;

    public DeleteCreditCardRequest(String cardId) {
        super("api/mobilewallet/DeleteCreditCard", 1, EmptyResponse.class);
        k.b(cardId, "cardId");
        this.cardId = cardId;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        k.b(context, "context");
        k.b(jsonObject, "jsonObject");
        jsonObject.addProperty("cardId", this.cardId);
    }
}
