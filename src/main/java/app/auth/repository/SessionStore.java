/*
 * Declares session operations on the stored user: whether a session is active, the last login time
 * and clearing notifications. It also declares the server calls to unlink, register a push token
 * or close the account.
 */
package app.auth.repository;

import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.Unit;

public interface SessionStore {
    public abstract UseCaseResult<Boolean, UseCaseError> isSessionActive();
    public abstract UseCaseResult<Long, UseCaseError> getLastLoginTime();
    public abstract void saveLastLoginTime();
    public abstract void clearNotificationIds();
    public abstract UseCaseResult<Unit, UseCaseError> unlinkAccount();
    public abstract UseCaseResult<Unit, UseCaseError> registerPushToken();
    public abstract UseCaseResult<Unit, UseCaseError> closeAccount();
}
