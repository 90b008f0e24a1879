/*
 * Sends the old and new PIN in the body of a method-code-3 request, whose URL a helper builds from
 * the same model.
 */
package app.network.request;

import android.content.Context;

import com.galnonix.payment.networking.responses.EmptyResponse;
import com.google.gson.JsonObject;

import app.network.AuthenticatedRequest;

import kotlin.Unit;

public final class ChangePinRequest extends AuthenticatedRequest<Unit, EmptyResponse> {
    /**
     * Fully qualified because the model class has the same simple name as this request class.
     */
    public final app.payment.core.settings.account.changesecret.changepin.repository.ChangePinRequest changePinModel;

    public ChangePinRequest(app.payment.core.settings.account.changesecret.changepin.repository.ChangePinRequest changePinModel) {
        // Both pins travel in the body, not in the URL.
        super(AppUtilsKt.buildChangePinUrl(changePinModel), 3, EmptyResponse.class);
        this.changePinModel = changePinModel;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        jsonObject.addProperty("oldPin", changePinModel.oldPin);
        jsonObject.addProperty("newPin", changePinModel.newPin);
    }
}
