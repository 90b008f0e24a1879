/*
 * Sets the customer's currency with method code 3, the same code ChangePinRequest uses. The
 * currency string is the single body field.
 */
package app.network.request;

import android.content.Context;

import com.galnonix.payment.networking.responses.EmptyResponse;
import com.google.gson.JsonObject;

import app.network.AuthenticatedRequest;

import kotlin.Unit;

public final class SetCustomerCurrencyRequest extends AuthenticatedRequest<Unit, EmptyResponse> {
    public final String currency;

    public SetCustomerCurrencyRequest(String currency) {
        super("api/mobilewallet/SetCustomerCurrency", 3, EmptyResponse.class);
        this.currency = currency;
    }

    @Override
    public void addParams(Context context, JsonObject jsonObject) {
        jsonObject.addProperty("currency", currency);
    }
}
