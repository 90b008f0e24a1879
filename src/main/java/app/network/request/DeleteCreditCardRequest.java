/*
 * Deletes a saved credit card: the card id, checked non-null at construction, is written to the
 * JsonObject under cardId and sent with code 1, expecting an EmptyResponse.
 */
package app.network.request;

import android.content.Context;

import app.network.AuthenticatedRequest;

import com.galnonix.payment.networking.responses.EmptyResponse;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class DeleteCreditCardRequest extends AuthenticatedRequest<Unit, EmptyResponse> {
    public final String cardId;

    public DeleteCreditCardRequest(String cardId) {
        super("api/mobilewallet/DeleteCreditCard", 1, EmptyResponse.class);
        // A null cardId throws here, after super has run, so no instance is ever left holding a
        // null id.
        Intrinsics.checkParameterIsNotNull(cardId, "cardId");
        this.cardId = cardId;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
        jsonObject.addProperty("cardId", this.cardId);
    }
}
