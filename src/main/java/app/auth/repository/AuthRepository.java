/*
 * Implements AuthGateway on top of the stored session inherited from SessionStoreBase and the
 * execute method from ApiRequestHandler. Operations that contact the server build a request object
 * and hand execute a Function1 callback, which receives the response data and returns the
 * UseCaseResult. The login and validateToken callbacks write the session through saveSession,
 * while getCurrentUser and isDeviceRegistered only read stored values. logout touches only the
 * auth token, so the stored user survives it.
 */
package app.auth.repository;

import app.network.AuthenticatedRequest;
import app.network.request.ForgetPasswordRequest;
import app.network.request.ForgetUsernameRequest;
import app.network.request.LoginRequest;
import app.network.request.ResendSecurityCodeRequest;
import app.network.request.ValidateSecurityCodeRequest;
import lib.payment.core.storage.LocalStore;
import app.qrcode.data.UserInfo;
import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;
import com.galnonix.payment.login.usecases.LoginUseCase;
import com.galnonix.payment.networking.responses.LoginResponse;
import com.galnonix.payment.networking.responses.ValidateResponse;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import kotlin.Unit;

public final class AuthRepository extends SessionStoreBase implements AuthGateway {

    @Override
    public UseCaseResult<UserInfo, UseCaseError> getCurrentUser() {
        // The user is read before the session check. With no session, the values are the defaults
        // that readPaymentUser falls back to, and they are discarded.
        PaymentUser paymentUser = readPaymentUser();
        return hasSession()
                ? UseCaseResult.ResultFactory2.success(new UserInfo(paymentUser.username, paymentUser.walletNumber, paymentUser.currency))
                : UseCaseResult.ResultFactory2.failure(UseCaseError.UserNotFound.INSTANCE);
    }

    @Override
    public UseCaseResult<Unit, UseCaseError> validateToken(String apiSecurityToken) {
        Intrinsics.checkParameterIsNotNull(apiSecurityToken, "apiSecurityToken");
        PaymentUser paymentUser = readPaymentUser();
        // Validation needs a stored username and wallet number, which go into the request beside
        // the token. Without them no request is sent and the result is UserNotFound.
        if (hasSession()) {

            // Handles the validation data. An empty access token, a missing data object or an
            // empty device identification code each throw IllegalStateException. Otherwise the
            // device code is stored on the captured user, and saveSession persists it with the new
            // token.
            final class ValidationCallback extends Lambda implements Function1 {
                public Object invoke(Object obj) {
                    ValidateResponse.ValidationData validationData = (ValidateResponse.ValidationData) obj;
                    if (validationData != null) {
                        boolean check = true;
                        if (validationData.getApiAccessToken().length() <= 0) {
                            check = false;
                        }
                        if (!check) {
                            throw new IllegalStateException("Check failed.".toString());
                        }
                    }
                    if ((validationData != null) && (validationData.getDeviceIdentificationCode().length() > 0)) {
                        // saveSession writes deviceId only when it is non-null. Setting it here is
                        // what makes isDeviceRegistered report true afterwards for a non-blank
                        // code.
                        paymentUser.deviceId = validationData.getDeviceIdentificationCode();
                        saveSession(paymentUser, validationData.getApiAccessToken());
                        return UseCaseResult.ResultFactory2.success(Unit.INSTANCE);
                    } else {
                        throw new IllegalStateException("Check failed.".toString());
                    }
                }

                ValidationCallback() {
                    super(1);
                }
            }

            return execute(new ValidateSecurityCodeRequest(paymentUser.username, paymentUser.walletNumber, apiSecurityToken), new ValidationCallback());

        } else {
            return UseCaseResult.ResultFactory2.failure(UseCaseError.UserNotFound.INSTANCE);
        }
    }

    @Override
    public UseCaseResult<Unit, UseCaseError> createAccount(String userName, String password) {
        Intrinsics.checkParameterIsNotNull(userName, "userName");
        Intrinsics.checkParameterIsNotNull(password, "password");
        // Sends the name and password. The callback accepts the Unit response and saves no
        // session, unlike login.
        return execute(new ResendSecurityCodeRequest(userName, password), CreateAccountCallback.INSTANCE);
    }

    @Override
    public UseCaseResult<Unit, UseCaseError> login(String userName, String password) {
        Intrinsics.checkParameterIsNotNull(userName, "userName");
        Intrinsics.checkParameterIsNotNull(password, "password");
        PaymentUser paymentUser = readPaymentUser();
        // Login goes ahead when no username is stored yet or when StringsKt.equals accepts the stored and
        // given names. Otherwise it fails with UsernameNotMatchingValidatedUsername before any
        // request is sent.
        boolean usernameMatches = (paymentUser.username.length() == 0) || StringsKt.equals(paymentUser.username, userName, true);
        // The true flag makes the comparison ignore case, so a stored "Alice" and a given "alice"
        // match.
        if (!usernameMatches) {
            return UseCaseResult.ResultFactory2.failure(LoginUseCase.ValidationError.UsernameNotMatchingValidatedUsername.INSTANCE);
        } else {
            // An unregistered device sends an empty device id rather than null.
            String deviceId = paymentUser.deviceId;
            if (deviceId == null) {
                deviceId = "";
            }

            // Builds a fresh user from the response, keeping the username the caller typed rather
            // than a server value. Its deviceId is null, so saveSession keeps whatever device id
            // is already stored.
            final class LoginCallback extends Lambda implements Function1 {
                public Object invoke(Object obj)
                {
                    LoginResponse.LoginData loginData = (LoginResponse.LoginData) obj;
                    Intrinsics.checkParameterIsNotNull(loginData, "it");
                    SessionStoreBase sessionStore = AuthRepository.this;
                    PaymentUser paymentUser = new PaymentUser(userName, loginData.getCustomerId(), loginData.getMdn(), loginData.getCustomerCurrency(), null);
                    String apiAccessToken = loginData.getApiAccessToken();
                    if ( sessionStore != null ) {
                        sessionStore.saveSession(paymentUser, apiAccessToken);
                        UseCaseResult.ResultFactory2.success(new UserInfo(paymentUser.username, paymentUser.walletNumber, paymentUser.currency));
                        return UseCaseResult.ResultFactory2.success(Unit.INSTANCE);
                    } else {
                        throw null;
                    }
                }

                LoginCallback() {
                    super(1);
                }
            }

            return execute(new LoginRequest(userName, password, deviceId), new LoginCallback());
        }
    }

    @Override
    public UseCaseResult<Boolean, UseCaseError> isDeviceRegistered() {
        // Reads the key that saveSession writes. A missing or whitespace-only value gives
        // success(false), never a failure.
        String deviceId = LocalStore.INSTANCE.get("deviceId", "");
        return UseCaseResult.ResultFactory2.success(!StringsKt.isBlank(deviceId));
    }

    @Override
    public UseCaseResult<Unit, UseCaseError> sendUsernameReminder(String userName) {
        Intrinsics.checkParameterIsNotNull(userName, "userName");
        return execute(new ForgetPasswordRequest(userName), UsernameReminderCallback.INSTANCE);
    }

    @Override
    public UseCaseResult<Unit, UseCaseError> changePassword(String mdn, String mobileWalletNumber) {
        // Unlike the other methods, neither argument is checked for null here.
        return execute(new ForgetUsernameRequest(mdn, mobileWalletNumber), ChangePasswordCallback.INSTANCE);
    }

    @Override
    public UseCaseResult<Unit, UseCaseError> logout() {
        // Only the token is blanked. LocalStore keeps the user, so hasSession and getCurrentUser
        // still see it after logout.
        AuthenticatedRequest.TokenSetter.setAuthToken("");
        return UseCaseResult.ResultFactory2.success(Unit.INSTANCE);
    }

    /**
     * This callback is stateless, so a single shared INSTANCE serves every call. It maps the Unit
     * response straight to success, and the other two callbacks below follow the same shape.
     */
    static final class CreateAccountCallback extends Lambda implements Function1 {
        public static final CreateAccountCallback INSTANCE;

        public Object invoke(Object obj) {
            Unit it = (Unit) obj;
            Intrinsics.checkParameterIsNotNull(it, "it");
            return UseCaseResult.ResultFactory2.success(Unit.INSTANCE);
        }

        public CreateAccountCallback() {
            super(1);
        }

        static {
            CreateAccountCallback instance = new CreateAccountCallback();
            INSTANCE = instance;
        }
    }

    static final class ChangePasswordCallback extends Lambda implements Function1 {
        public static final ChangePasswordCallback INSTANCE;

        public Object invoke(Object obj) {
            Unit it = (Unit) obj;
            Intrinsics.checkParameterIsNotNull(it, "it");
            return UseCaseResult.ResultFactory2.success(Unit.INSTANCE);
        }

        public ChangePasswordCallback() {
            super(1);
        }

        static {
            ChangePasswordCallback instance = new ChangePasswordCallback();
            INSTANCE = instance;
        }
    }

    static final class UsernameReminderCallback extends Lambda implements Function1 {
        public static final UsernameReminderCallback INSTANCE;

        public Object invoke(Object obj) {
            Unit it = (Unit) obj;
            Intrinsics.checkParameterIsNotNull(it, "it");
            return UseCaseResult.ResultFactory2.success(Unit.INSTANCE);
        }

        public UsernameReminderCallback() {
            super(1);
        }

        static {
            UsernameReminderCallback instance = new UsernameReminderCallback();
            INSTANCE = instance;
        }
    }
}
