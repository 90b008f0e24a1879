package app.auth.repository;

import app.network.AuthenticatedRequest;
import app.network.request.ForgetPasswordRequest;
import app.network.request.ForgetUsernameRequest;
import app.network.request.LoginRequest;
import app.network.request.ResendSecurityCodeRequest;
import app.network.request.ValidateSecurityCodeRequest;
import app.preferences.PreferenceStore2;
import app.qrcode.data.UserInfo;
import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;
import com.galnonix.payment.login.usecases.LoginUseCase;
import com.galnonix.payment.networking.responses.LoginResponse;
import com.galnonix.payment.networking.responses.ValidateResponse;

import g.f.a.b_2;
import g.f.b.k;
import g.f.b.l;
import g.k.g_2;
import g.u;

/**
 * Authentication calls against the server. A successful login or token validation persists the
 * user through saveSession.
 */
public final class AuthRepository extends SessionStoreBase implements AuthGateway {

    @Override
    public UseCaseResult<UserInfo, UseCaseError> getCurrentUser() {
        PaymentUser paymentUser = readPaymentUser();
        // Without a session the result is UserNotFound, so the read defaults (empty strings, USD)
        // never reach the caller.
        return hasSession()
                ? UseCaseResult.ResultFactory2.success(new UserInfo(paymentUser.username, paymentUser.walletNumber, paymentUser.currency))
                : UseCaseResult.ResultFactory2.failure(UseCaseError.UserNotFound.INSTANCE);
    }

    @Override
    public UseCaseResult<u, UseCaseError> validateToken(String apiSecurityToken) {
        k.b(apiSecurityToken, "apiSecurityToken");
        PaymentUser paymentUser = readPaymentUser();
        // Without a stored user no request is sent.
        if (hasSession()) {

            final class ValidationCallback extends l implements b_2 {
                public Object invoke(Object obj) {
                    ValidateResponse.ValidationData validationData = (ValidateResponse.ValidationData) obj;
                    // A null payload skips this check but still fails below. A present payload
                    // needs a non-empty access token.
                    if (validationData != null) {
                        boolean check = true;
                        if (validationData.getApiAccessToken().length() <= 0) {
                            check = false;
                        }
                        if (!check) {
                            throw new IllegalStateException("Check failed.".toString());
                        }
                    }
                    // A non-empty device identification code is also required. It becomes the
                    // user's deviceId, so saveSession stores it.
                    if ((validationData != null) && (validationData.getDeviceIdentificationCode().length() > 0)) {
                        paymentUser.deviceId = validationData.getDeviceIdentificationCode();
                        saveSession(paymentUser, validationData.getApiAccessToken());
                        return UseCaseResult.ResultFactory2.success(u.a);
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
    public UseCaseResult<u, UseCaseError> createAccount(String userName, String password) {
        k.b(userName, "userName");
        k.b(password, "password");
        // Sends a ResendSecurityCodeRequest; no data from the response is kept.
        return execute(new ResendSecurityCodeRequest(userName, password), CreateAccountCallback.INSTANCE);
    }

    @Override
    public UseCaseResult<u, UseCaseError> login(String userName, String password) {
        k.b(userName, "userName");
        k.b(password, "password");
        PaymentUser paymentUser = readPaymentUser();
        // Login goes ahead when no username is stored yet or when g_2.a accepts the stored and
        // given names. Otherwise it fails with UsernameNotMatchingValidatedUsername before any
        // request is sent.
        boolean useCaseFailure = (paymentUser.username.length() == 0) || g_2.a(paymentUser.username, userName, true);
        if (!useCaseFailure) {
            return UseCaseResult.ResultFactory2.failure(LoginUseCase.ValidationError.UsernameNotMatchingValidatedUsername.INSTANCE);
        } else {
            String deviceId = paymentUser.deviceId;
            // A device that was never validated sends an empty device id.
            if (deviceId == null) {
                deviceId = "";
            }

            final class LoginCallback extends l implements b_2 {
                public Object invoke(Object obj)
                {
                    LoginResponse.LoginData loginData = (LoginResponse.LoginData) obj;
                    k.b(loginData, "it");
                    SessionStoreBase sessionStore = AuthRepository.this;
                    // deviceId is null here, so saveSession keeps the previously stored device id.
                    // Customer id and wallet number come from the response.
                    PaymentUser paymentUser = new PaymentUser(userName, loginData.getCustomerId(), loginData.getMdn(), loginData.getCustomerCurrency(), null);
                    String apiAccessToken = loginData.getApiAccessToken();
                    if ( sessionStore != null ) {
                        sessionStore.saveSession(paymentUser, apiAccessToken);
                        UseCaseResult.ResultFactory2.success(new UserInfo(paymentUser.username, paymentUser.walletNumber, paymentUser.currency));
                        return UseCaseResult.ResultFactory2.success(u.a);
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
        // Reads "deviceId" with "" as the default; this is the key saveSession writes.
        String deviceId = PreferenceStore2.INSTANCE.get("deviceId", "");
        return UseCaseResult.ResultFactory2.success(g_2.a((CharSequence) deviceId));
    }

    @Override
    public UseCaseResult<u, UseCaseError> sendUsernameReminder(String userName) {
        k.b(userName, "userName");
        // Sends a ForgetPasswordRequest carrying the user name.
        return execute(new ForgetPasswordRequest(userName), UsernameReminderCallback.INSTANCE);
    }

    @Override
    public UseCaseResult<u, UseCaseError> changePassword(String mdn, String mobileWalletNumber) {
        return execute(new ForgetUsernameRequest(mdn, mobileWalletNumber), ChangePasswordCallback.INSTANCE);
    }

    @Override
    public UseCaseResult<u, UseCaseError> logout() {
        // Only the auth token is blanked. Stored user keys stay, so hasSession still reports a
        // session afterwards.
        AuthenticatedRequest.TokenSetter.setAuthToken("");
        return UseCaseResult.ResultFactory2.success(u.a);
    }

    /**
     * This callback and the two below discard their payload and map any received value to plain
     * success.
     */
    static final class CreateAccountCallback extends l implements b_2 {
        public static final CreateAccountCallback INSTANCE;

        public Object invoke(Object obj) {
            u it = (u) obj;
            k.b(it, "it");
            return UseCaseResult.ResultFactory2.success(u.a);
        }

        public CreateAccountCallback() {
            super(1);
        }

        static {
            CreateAccountCallback instance = new CreateAccountCallback();
            INSTANCE = instance;
        }
    }

    static final class ChangePasswordCallback extends l implements b_2 {
        public static final ChangePasswordCallback INSTANCE;

        public Object invoke(Object obj) {
            u it = (u) obj;
            k.b(it, "it");
            return UseCaseResult.ResultFactory2.success(u.a);
        }

        public ChangePasswordCallback() {
            super(1);
        }

        static {
            ChangePasswordCallback instance = new ChangePasswordCallback();
            INSTANCE = instance;
        }
    }

    static final class UsernameReminderCallback extends l implements b_2 {
        public static final UsernameReminderCallback INSTANCE;

        public Object invoke(Object obj) {
            u it = (u) obj;
            k.b(it, "it");
            return UseCaseResult.ResultFactory2.success(u.a);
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
