package app.auth.repository;

import androidx.annotation.VisibleForTesting;

import app.account.repository.ApiRequestHandler;
import app.network.AuthenticatedRequest;
import app.preferences.PreferenceHelper;
import app.preferences.PreferenceStore2;

import g.f.b.k;
import g.k.g_2;

import java.util.Date;

/**
 * Base session store
 */
public abstract class SessionStoreBase extends ApiRequestHandler {

    /**
     * Outside tests this counts as protected. Subclasses call it after login and token validation.
     */
    @VisibleForTesting(
            otherwise = 4
    )
    public final void saveSession(PaymentUser paymentUser, String apiAccessToken) {
        k.b(paymentUser, "paymentUser");
        PreferenceStore2.INSTANCE.put("customerIdKey", paymentUser.customerId);
        PreferenceStore2.INSTANCE.put("usernameKey", paymentUser.username);
        PreferenceStore2.INSTANCE.put("mdnKey", paymentUser.walletNumber);
        PreferenceStore2.INSTANCE.put("currencyKey", paymentUser.currency);
        String deviceId = paymentUser.deviceId;
        // Skipping a null deviceId keeps the previously stored one, since login passes none.
        if (deviceId != null)
            PreferenceStore2.INSTANCE.put("deviceId", deviceId);
        PreferenceStore2.INSTANCE.put("lastLoginTimeKey", (new Date().getTime()));

        // A null token leaves the current auth token in place.
        if (apiAccessToken != null) {
            AuthenticatedRequest.TokenSetter.setAuthToken(apiAccessToken);
        }
    }

    public final boolean hasSession() {
        PaymentUser paymentUser = readPaymentUser();
        // True only when g_2.a is false for both the stored username and the stored wallet number.
        boolean useCaseFailure = (g_2.a((CharSequence) paymentUser.username) ^ true) && (g_2.a((CharSequence) paymentUser.walletNumber) ^ true);
        return useCaseFailure;
    }

    public final PaymentUser readPaymentUser() {
        String username = PreferenceStore2.INSTANCE.get("usernameKey", "");
        String customerId = PreferenceStore2.INSTANCE.get("customerIdKey", "");
        String walletNumber = PreferenceStore2.INSTANCE.get("mdnKey", "");
        // Currency defaults to USD; the other strings default to empty.
        String currency = PreferenceStore2.INSTANCE.get("currencyKey", "USD");
        String deviceId = PreferenceHelper.getOrNull((PreferenceHelper) PreferenceStore2.INSTANCE, "deviceId", (String) null, 2, (Object) null);
        return new PaymentUser(username, customerId, walletNumber, currency, deviceId);
    }

}
