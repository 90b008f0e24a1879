/*
 * Implements SessionStore with the session kept in LocalStore and the push tokens kept in
 * PreferenceStore. Server calls go through the inherited execute with a Function1 callback.
 * registerPushToken's callback promotes the new token to the key that unlinkAccount later sends,
 * and the unlink and close callbacks end the local session. Session checks read the stored user
 * through hasSession and the current token from AuthenticatedRequest.
 */
package app.auth.repository;

import app.network.AuthenticatedRequest;
import app.network.request.CloseAccountRequest;
import app.network.request.SavePushTokenRequest;
import app.network.request.UnlinkAccountRequest;
import app.notification.PushNotificationHandler;
import lib.payment.core.storage.PreferenceHelper;
import lib.payment.core.storage.PreferenceStore;
import lib.payment.core.storage.LocalStore;
import app.core.result.UseCaseResult;

import android.content.SharedPreferences;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlin.Unit;

import java.util.Date;

/**
 * Session operations backed by stored preferences. Both reset actions blank the auth token and
 * clear LocalStore, which is the store readPaymentUser reads.
 */
public final class SharedPrefsSessionStore extends SessionStoreBase implements SessionStore {

    @Override
    public UseCaseResult<Boolean, UseCaseError> isSessionActive() {
        // Without a stored user the result is UserNotFound. With one, it is a success carrying
        // whether the auth token is non-empty, so after logout it gives success(false).
        if (this.hasSession()) {
            return UseCaseResult.ResultFactory2.success (!AuthenticatedRequest.authToken.isEmpty());
        } else {
            return UseCaseResult.ResultFactory2.failure (UseCaseError.UserNotFound.INSTANCE);
        }
    }

    @Override
    public UseCaseResult<Long, UseCaseError> getLastLoginTime() {
        PreferenceHelper preferences = LocalStore.INSTANCE;
        SharedPreferences sharedPreferences = preferences.sharedPreferences;
        long lastTime;
        // The long is read straight from the underlying SharedPreferences, with 0 when there are
        // none or when no time was saved.
        if (sharedPreferences != null) {
            lastTime = sharedPreferences.getLong("lastLoginTimeKey", 0L);
        } else {
            lastTime = 0L;
        }
        // Zero means the time was never saved or was cleared by a reset action, and it is reported
        // as UserNotFound rather than success(0).
        return (lastTime == 0L) ? UseCaseResult.ResultFactory2.failure(UseCaseError.UserNotFound.INSTANCE) : UseCaseResult.ResultFactory2.success(Long.valueOf(lastTime));
    }

    @Override
    public void saveLastLoginTime() {
        // Uses the same key and millisecond clock as saveSession, so getLastLoginTime sees
        // whichever wrote last.
        LocalStore.INSTANCE.put("lastLoginTimeKey", ((new Date().getTime())));
    }

    @Override
    public void clearNotificationIds() {
        // Passes the fixed key defaultNotificationIds. No session or token value is read or
        // changed here.
        PushNotificationHandler.instance.cancelNotifications("defaultNotificationIds");
    }

    @Override
    public UseCaseResult<Unit, UseCaseError> unlinkAccount() {
        // Sends the token stored under push_token_key. The reset action clears LocalStore,
        // but push_token_key lives in PreferenceStore and is kept.
        String pushToken = PreferenceHelper.getOrNull(PreferenceStore.INSTANCE, "push_token_key", null, 2, null);
        // The token may be null when none was ever saved, and it is passed as is.
        return execute(new UnlinkAccountRequest(pushToken, "android"), ResetSessionAfterPushAction.INSTANCE);
    }

    @Override
    public UseCaseResult<Unit, UseCaseError> registerPushToken() {
        String pushToken = PreferenceHelper.getOrNull(PreferenceStore.INSTANCE, "new_push_token_key", null, 2, null);
        // With no new token (none stored, or blank), no request is sent and the result is
        // PushTokenUnavailable.
        return pushToken == null || StringsKt.isBlank(pushToken) ?
                UseCaseResult.ResultFactory2.failure(UseCaseError.PushTokenUnavailable.INSTANCE) :
                execute(new SavePushTokenRequest(pushToken, "android"), new SavePushTokenAction(pushToken));
    }

    static final class SavePushTokenAction extends Lambda implements Function1 {

        /**
         * The token that was sent, kept so that invoke stores exactly that value.
         */
        private final String pushToken;

        public Object invoke(Object obj) {
            Unit it = (Unit) obj;
            // Moves the accepted new token to push_token_key, the key unlinkAccount sends.
            PreferenceStore.INSTANCE.put("push_token_key", pushToken);
            return UseCaseResult.ResultFactory2.success(Unit.INSTANCE);
        }

        SavePushTokenAction(String _pushToken) {
            super(1);
            pushToken = _pushToken;
        }
    }

    /**
     * After this runs, readPaymentUser sees only its defaults, so hasSession is false and
     * getLastLoginTime reports UserNotFound. The PreferenceStore tokens are untouched.
     */
    static final class ResetSessionAfterPushAction extends Lambda implements Function1 {
        public static final ResetSessionAfterPushAction INSTANCE;

        public Object invoke(Object obj) {
            Unit it = (Unit) obj;
            AuthenticatedRequest.TokenSetter.setAuthToken("");
            LocalStore.INSTANCE.clear();
            return UseCaseResult.ResultFactory2.success(Unit.INSTANCE);
        }

        ResetSessionAfterPushAction() {
            super(1);
        }

        static {
            INSTANCE = new ResetSessionAfterPushAction();
        }
    }

    @Override
    public UseCaseResult<Unit, UseCaseError> closeAccount() {
        PaymentUser userInfo = this.readPaymentUser();
        // Sends the stored wallet number, which is an empty string when no user is stored.
        return execute(new CloseAccountRequest(userInfo.walletNumber), ResetSessionAction.INSTANCE);
    }

    /**
     * Used by closeAccount. Its body matches ResetSessionAfterPushAction.
     */
    static final class ResetSessionAction extends Lambda implements Function1 {

        public static final ResetSessionAction INSTANCE;

        public Object invoke(Object obj) {
            Unit it = (Unit) obj;
            AuthenticatedRequest.TokenSetter.setAuthToken("");
            LocalStore.INSTANCE.clear();
            return UseCaseResult.ResultFactory2.success(Unit.INSTANCE);
        }

        ResetSessionAction() {
            super(1);
        }

        static {
            INSTANCE = new ResetSessionAction();
        }
    }

}
