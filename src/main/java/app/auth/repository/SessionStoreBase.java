/*
 * Persists and reads the signed-in user through LocalStore, the store shared by the repositories
 * that extend this class. saveSession is the writer and readPaymentUser the reader. hasSession
 * derives the session state from what readPaymentUser returns, so anything that clears LocalStore
 * ends the session for all of them.
 */
package app.auth.repository;

import androidx.annotation.VisibleForTesting;

import app.account.repository.ApiRequestHandler;
import app.network.AuthenticatedRequest;
import lib.payment.core.storage.PreferenceHelper;
import lib.payment.core.storage.LocalStore;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Date;

/**
 * Base session store
 */
public abstract class SessionStoreBase extends ApiRequestHandler {

    @VisibleForTesting(
            otherwise = 4
    )
    public final void saveSession(PaymentUser paymentUser, String apiAccessToken) {
        Intrinsics.checkParameterIsNotNull(paymentUser, "paymentUser");
        LocalStore.INSTANCE.put("customerIdKey", paymentUser.customerId);
        LocalStore.INSTANCE.put("usernameKey", paymentUser.username);
        LocalStore.INSTANCE.put("mdnKey", paymentUser.walletNumber);
        LocalStore.INSTANCE.put("currencyKey", paymentUser.currency);
        // A null deviceId leaves the stored one untouched, so a login, which passes null, keeps
        // the device id stored earlier.
        String deviceId = paymentUser.deviceId;
        if (deviceId != null)
            LocalStore.INSTANCE.put("deviceId", deviceId);
        // Each save also stamps the current time in milliseconds as the last login time that
        // getLastLoginTime reads.
        LocalStore.INSTANCE.put("lastLoginTimeKey", (new Date().getTime()));

        if (apiAccessToken != null) {
            AuthenticatedRequest.TokenSetter.setAuthToken(apiAccessToken);
        }
    }

    public final boolean hasSession() {
        PaymentUser paymentUser = readPaymentUser();
        // True only when StringsKt.isBlank is false for both the stored username and the stored wallet number.
        return !StringsKt.isBlank(paymentUser.username) && !StringsKt.isBlank(paymentUser.walletNumber);
    }

    public final PaymentUser readPaymentUser() {
        String username = LocalStore.INSTANCE.get("usernameKey", "");
        String customerId = LocalStore.INSTANCE.get("customerIdKey", "");
        String walletNumber = LocalStore.INSTANCE.get("mdnKey", "");
        // Defaults are empty strings for the three ids, USD for currency and null for deviceId.
        String currency = LocalStore.INSTANCE.get("currencyKey", "USD");
        String deviceId = PreferenceHelper.getOrNull(LocalStore.INSTANCE, "deviceId", null, 2, null);
        return new PaymentUser(username, customerId, walletNumber, currency, deviceId);
    }

}
