/*
 * Updates a saved credit card: the constructor keeps a non-null EditCardModel, and addParams
 * copies fourteen of its fields into the JsonObject. These cover card details, names, billing
 * address and nickname, sent with code 1 and an EmptyResponse.
 */
package app.network.request;

import android.content.Context;

import app.network.AuthenticatedRequest;
import app.payment.creditcards.request.EditCardModel;

import com.galnonix.payment.networking.responses.EmptyResponse;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class UpdateCreditCardRequest extends AuthenticatedRequest<Unit, EmptyResponse> {
    public final EditCardModel editCreditCardModel;

    public UpdateCreditCardRequest(EditCardModel editCreditCardRepoModel) {
        super("api/mobilewallet/UpdateCreditCard", 1, EmptyResponse.class);
        // The parameter is named editCreditCardRepoModel but stored as editCreditCardModel; the
        // null check throws before the field is assigned.
        Intrinsics.checkParameterIsNotNull(editCreditCardRepoModel, "editCreditCardRepoModel");
        this.editCreditCardModel = editCreditCardRepoModel;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(jsonObject, "jsonObject");
        jsonObject.addProperty("cardId", this.editCreditCardModel.cardId);
        jsonObject.addProperty("cardType", this.editCreditCardModel.cardType);
        // Month and year go out as two separate keys; addProperty picks its String, Number or
        // Boolean overload from each field's declared type, so changing a field's type changes its
        // JSON form.
        jsonObject.addProperty("cardExpirationMonth", this.editCreditCardModel.cardExpirationMonth);
        jsonObject.addProperty("cardExpirationYear", this.editCreditCardModel.cardExpirationYear);
        jsonObject.addProperty("cardNameOnCard", this.editCreditCardModel.cardNameOnCard);
        jsonObject.addProperty("firstName", this.editCreditCardModel.firstName);
        jsonObject.addProperty("lastName", this.editCreditCardModel.lastName);
        // address1 and address2 are renamed to addressLine1 and addressLine2 in the body.
        jsonObject.addProperty("addressLine1", this.editCreditCardModel.address1);
        jsonObject.addProperty("addressLine2", this.editCreditCardModel.address2);
        jsonObject.addProperty("city", this.editCreditCardModel.city);
        jsonObject.addProperty("state", this.editCreditCardModel.state);
        jsonObject.addProperty("zip", this.editCreditCardModel.zip);
        jsonObject.addProperty("country", this.editCreditCardModel.country);
        jsonObject.addProperty("nickName", this.editCreditCardModel.nickName);
    }
}
