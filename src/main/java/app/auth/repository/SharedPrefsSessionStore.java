package app.auth.repository;

import app.network.AuthenticatedRequest;
import app.network.request.CloseAccountRequest;
import app.network.request.SavePushTokenRequest;
import app.network.request.UnlinkAccountRequest;
import app.notification.PushNotificationHandler;
import app.preferences.PreferenceHelper;
import app.preferences.PreferenceStore;
import app.preferences.PreferenceStore2;
import app.core.result.UseCaseResult;

import android.content.SharedPreferences;

import com.galnonix.payment.domain.UseCaseError;

import g.f.a.b_2;
import g.f.b.l;
import g.k.g_2;
import g.u;

import java.util.Date;

/**
 * Session operations backed by stored preferences. Both reset actions blank the auth token and
 * clear PreferenceStore2, which is the store readPaymentUser reads.
 */
public final class SharedPrefsSessionStore extends SessionStoreBase implements SessionStore {

    @Override
    public UseCaseResult<Boolean, UseCaseError> isSessionActive() {
        // With a stored user, success carries whether the auth token is non-empty; without one the
        // result is UserNotFound.
        if (this.hasSession()) {
            return UseCaseResult.ResultFactory2.success (!AuthenticatedRequest.authToken.isEmpty());
        } else {
            return UseCaseResult.ResultFactory2.failure (UseCaseError.UserNotFound.INSTANCE);
        }
    }

    @Override
    public UseCaseResult<Long, UseCaseError> getLastLoginTime() {
        PreferenceHelper preferences = PreferenceStore2.INSTANCE;
        SharedPreferences sharedPreferences = preferences.sharedPreferences;
        long lastTime;
        // Missing SharedPreferences, an absent key and a stored 0 all read as 0, and 0 is reported
        // as UserNotFound rather than as a time.
        if (sharedPreferences != null) {
            lastTime = sharedPreferences.getLong("lastLoginTimeKey", 0L);
        } else {
            lastTime = 0L;
        }
        return (lastTime == 0L) ? UseCaseResult.ResultFactory2.failure(UseCaseError.UserNotFound.INSTANCE) : UseCaseResult.ResultFactory2.success(Long.valueOf(lastTime));
    }

    @Override
    public void saveLastLoginTime() {
        // Stores milliseconds since the epoch under the key getLastLoginTime reads.
        PreferenceStore2.INSTANCE.put("lastLoginTimeKey", ((new Date().getTime())));
    }

    @Override
    public void clearNotificationIds() {
        PushNotificationHandler.instance.cancelNotifications("defaultNotificationIds");
    }

    @Override
    public UseCaseResult<u, UseCaseError> getPushToken() {
        // Sends the token stored under push_token_key. The reset action clears PreferenceStore2,
        // but push_token_key lives in PreferenceStore and is kept.
        String pushToken = PreferenceHelper.getOrNull((PreferenceHelper) PreferenceStore.INSTANCE, "push_token_key", (String) null, 2, (Object) null);
        return execute(new UnlinkAccountRequest(pushToken, "android"), ResetSessionAfterPushAction.INSTANCE);
    }

    @Override
    public UseCaseResult<u, UseCaseError> getNewPushToken() {
        String pushToken = PreferenceHelper.getOrNull((PreferenceHelper) PreferenceStore.INSTANCE, "new_push_token_key", (String) null, 2, (Object) null);
        // When g_2.a holds for the new token, no request is sent and the result is
        // PushTokenUnavailable.
        return g_2.a((CharSequence) pushToken) ?
                UseCaseResult.ResultFactory2.failure(UseCaseError.PushTokenUnavailable.INSTANCE) :
                execute(new SavePushTokenRequest(pushToken, "android"), new SavePushTokenAction(pushToken));
    }

    static final class SavePushTokenAction extends l implements b_2 {

        private final String pushToken;

        public Object invoke(Object obj) {
            u it = (u) obj;
            // Moves the accepted new token to push_token_key, the key getPushToken sends.
            PreferenceStore.INSTANCE.put("push_token_key", pushToken);
            return UseCaseResult.ResultFactory2.success(u.a);
        }

        SavePushTokenAction(String _pushToken) {
            super(1);
            pushToken = _pushToken;
        }
    }

    static final class ResetSessionAfterPushAction extends l implements b_2 {
        public static final ResetSessionAfterPushAction INSTANCE;

        public Object invoke(Object obj) {
            u it = (u) obj;
            AuthenticatedRequest.TokenSetter.setAuthToken("");
            PreferenceStore2.INSTANCE.clear();
            return UseCaseResult.ResultFactory2.success(u.a);
        }

        ResetSessionAfterPushAction() {
            super(1);
        }

        static {
            INSTANCE = new ResetSessionAfterPushAction();
        }
    }

    @Override
    public UseCaseResult<u, UseCaseError> deregisterPushToken() {
        // Sends whatever wallet number readPaymentUser returns, which is empty when none is
        // stored.
        PaymentUser userInfo = this.readPaymentUser();
        return execute(new CloseAccountRequest(userInfo.walletNumber), ResetSessionAction.INSTANCE);
    }

    static final class ResetSessionAction extends l implements b_2 {

        public static final ResetSessionAction INSTANCE;

        public Object invoke(Object obj) {
            u it = (u) obj;
            AuthenticatedRequest.TokenSetter.setAuthToken("");
            PreferenceStore2.INSTANCE.clear();
            return UseCaseResult.ResultFactory2.success(u.a);
        }

        ResetSessionAction() {
            super(1);
        }

        static {
            INSTANCE = new ResetSessionAction();
        }
    }

}
