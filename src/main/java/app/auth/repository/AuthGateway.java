/*
 * Declares the authentication operations a caller can run against the wallet service and the local
 * session: reading the current user, token validation, account creation, login, recovery and
 * logout. Each returns a UseCaseResult whose failure side is UseCaseError, and Unit marks
 * operations that carry no value.
 */
package app.auth.repository;

import app.qrcode.data.UserInfo;
import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.Unit;

public interface AuthGateway {
    public abstract UseCaseResult<UserInfo, UseCaseError> getCurrentUser();
    public abstract UseCaseResult<Unit, UseCaseError> validateToken(String apiSecurityToken);
    public abstract UseCaseResult<Unit, UseCaseError> createAccount(String userName, String password);
    public abstract UseCaseResult<Unit, UseCaseError> login(String userName, String password);
    public abstract UseCaseResult<Boolean, UseCaseError> isDeviceRegistered();
    public abstract UseCaseResult<Unit, UseCaseError> sendUsernameReminder(String userName);
    public abstract UseCaseResult<Unit, UseCaseError> changePassword(String _encryptedMdn, String _newPassword);
    public abstract UseCaseResult<Unit, UseCaseError> logout();
}
