/*
 * Asks for funds through RequestFunds with method code 1. It copies six fields of a
 * MobileWalletRequest into the body, including the tip, and expects an empty reply.
 */
package app.network.request;

import android.content.Context;

import com.galnonix.payment.networking.responses.EmptyResponse;
import com.google.gson.JsonObject;

import app.network.AuthenticatedRequest;
import app.transfer.repository.MobileWalletRequest;

import kotlin.Unit;

public final class RequestFundsRequest extends AuthenticatedRequest<Unit, EmptyResponse> {
    public final MobileWalletRequest model;

    public RequestFundsRequest(MobileWalletRequest model) {
        super("api/mobilewallet/RequestFunds", 1, EmptyResponse.class);
        this.model = model;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        jsonObject.addProperty("mobileWalletNumber", model.walletNumber);
        jsonObject.addProperty("userPinCode", model.pinCode);
        jsonObject.addProperty("amount", model.amount);
        jsonObject.addProperty("requestedFrom", model.requestedFrom);
        jsonObject.addProperty("description", model.description);
        jsonObject.addProperty("tip", model.tip);
    }
}
