/*
 * Parameterless request for the available currencies, built with code 0 and no addParams override,
 * and typed by a list of GetAvailableCurrenciesResponse.CurrencyData.
 */
package app.network.request;

import app.network.AuthenticatedRequest;

import com.galnonix.payment.networking.responses.GetAvailableCurrenciesResponse;

import java.util.List;

public final class GetAvailableCurrenciesRequest extends AuthenticatedRequest<List<? extends GetAvailableCurrenciesResponse.CurrencyData>, GetAvailableCurrenciesResponse> {
    public GetAvailableCurrenciesRequest() {
        super("api/mobilewallet/GetAvailableCurrencies", 0, GetAvailableCurrenciesResponse.class);
    }
}
