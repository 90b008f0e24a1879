/*
 * Sends a card plus billing name and address to AddCreditCard with method code 1. It copies
 * fourteen fields of an AddCardModel into the JSON body and expects an empty response.
 */
package app.network.request;

import android.content.Context;

import com.galnonix.payment.networking.responses.EmptyResponse;
import com.google.gson.JsonObject;

import app.network.AuthenticatedRequest;
import app.payment.creditcards.request.AddCardModel;

import kotlin.Unit;

public final class AddCreditCardRequest extends AuthenticatedRequest<Unit, EmptyResponse> {
    public final AddCardModel model;

    public AddCreditCardRequest(AddCardModel model) {
        super("api/mobilewallet/AddCreditCard", 1, EmptyResponse.class);
        this.model = model;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        jsonObject.addProperty("cardNumber", model.cardNumber);
        jsonObject.addProperty("cardType", model.cardType);
        jsonObject.addProperty("cardExpirationMonth", model.cardExpirationMonth);
        jsonObject.addProperty("cardExpirationYear", model.cardExpirationYear);
        jsonObject.addProperty("cardNameOnCard", model.cardNameOnCard);
        jsonObject.addProperty("nickName", model.nickName);
        jsonObject.addProperty("firstName", model.firstName);
        jsonObject.addProperty("lastName", model.lastName);
        jsonObject.addProperty("addressLine1", model.address1);
        jsonObject.addProperty("addressLine2", model.address2);
        jsonObject.addProperty("city", model.city);
        jsonObject.addProperty("state", model.state);
        jsonObject.addProperty("zip", model.zip);
        jsonObject.addProperty("country", model.country);
    }
}
