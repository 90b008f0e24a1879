/*
 * Drives onboarding: when an auth token is already stored it skips straight to the subscription or
 * showcase screen, and otherwise it supplies the hooks the base navigation activity calls for SMS,
 * new end user, Facebook, Google and email sign-in. Each sign-in path that succeeds ends the same
 * way. It stores a random auth token as device ID, plus a secret key and an MDN, in preferences.
 * Then createDeviceSession opens a server session and reports an integer state to the fragment's
 * listener. The view model carries state between steps, and its email slot holds the secret key.
 * After sign-in, routeNextScreen steps through intro video, tutorial, subscription and showcase,
 * and onActivityResult calls it again after each result.
 */
package com.galnonix.oip.app;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.android.networking.ApiAction;
import com.galnonix.oip.app.email.EmailActions;
import com.galnonix.oip.app.payment.AppSubscriptionActivity;
import com.galnonix.oip.app.permission.PermissionRequirements;
import com.galnonix.oip.app.video.VideoPreviewActivity;
import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.oip.dataprovider.calllibrary.CallLibraryInitializer;
import com.galnonix.oip.dataprovider.helpdesk.HelpDeskInitializer;
import com.galnonix.oip.dataprovider.network.authorization.RequestAuthorizationBase;
import com.galnonix.oip.dataprovider.network.base.ResponseError;
import com.galnonix.oip.dataprovider.network.executor.AuthNetworkCall;
import com.galnonix.oip.dataprovider.network.executor.NetworkOperationFinishedCallback;
import com.galnonix.oip.dataprovider.network.executor.ProfileNetworkCall;
import com.galnonix.oip.dataprovider.network.request.RequestConfirmValidationCode;
import com.galnonix.oip.dataprovider.network.request.RequestCreateNewEndUser;
import com.galnonix.oip.dataprovider.network.request.RequestSmsValidationCode;
import com.galnonix.oip.dataprovider.network.request.UmsRequestConfirmValidationCode;
import com.galnonix.oip.dataprovider.network.request.UmsRequestFacebookValidate;
import com.galnonix.oip.dataprovider.network.request.UmsRequestGoogleValidate;
import com.galnonix.oip.dataprovider.network.request.UmsRequestLoginEmail;
import com.galnonix.oip.dataprovider.network.request.UmsRequestSmsValidationCode;
import com.galnonix.oip.dataprovider.network.response.ResponseCodeConfirmation;
import com.galnonix.oip.dataprovider.network.response.ResponseEmpty;
import com.galnonix.oip.dataprovider.network.response.ResponseNewEndUserCreation;
import com.galnonix.oip.dataprovider.network.response.ResponseUser;
import com.galnonix.oip.dataprovider.network.response.UmsResponseExternalValidation;
import com.galnonix.oip.dataprovider.network.response.UmsResponseUser;
import com.galnonix.oip.dataprovider.preferences.PreferenceUtility;
import com.galnonix.oip.dataprovider.user.User;
import com.galnonix.oip.dataprovider.util.ApplicationUtility;
import com.galnonix.oip.display.tutorial.TutorialActivity;
import com.galnonix.oip.display.view.OipInfoDialog;
import com.galnonix.oip.utility.PushLogger;
import com.galnonix.oip.utility.ViewUtils;
import com.galnonix.oip.viewmodel.profile.UserProfileViewModel;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.validation.BaseNavigationActivity;
import com.galnonix.validation.EmailBaseValidationFragment;
import com.galnonix.validation.ValidationFragment;
import com.galnonix.validation.permission.PermissionModel;
import com.fenrania.influencer.aylenmilla.enduser.R;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that manages the application onboarding, route users to right Fragments
 * according to their steps.
 */
public final class OnboardingActivity extends BaseNavigationActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.applyDarkStatusBarIcons(this, getWindow());
        // Intent extras are processed before the login check below, so a reset-password or
        // confirm-email request is started even when the activity then forwards and finishes.
        handleIntentExtras();

        // If the user is already logged in, skip the onboarding.
        if (!TextUtils.isEmpty(PreferenceUtility.getAuthTokenKey(this))) {
            // Subscription-enabled builds go to the subscription screen and all others go to the
            // showcase; finish() keeps onboarding out of the back stack.
            if (ApplicationUtility.INSTANCE.isAppSubscriptionEnabled(this)) {
                startActivity(new Intent(this, AppSubscriptionActivity.class));
            } else {
                startActivity(new Intent(this, ShowcaseActivity.class));
            }
            finish();
        }
    }

    /**
     * Runs one-time setup before routing. A resource flag may turn tooltips off, the help desk and
     * call libraries are initialized, and the value in the view model's email slot is saved as the
     * secret.
     */
    @Override
    protected void showFirstScreen() {
        disableTooltipsIfConfigured();
        // Initialize HelpDesk
        new HelpDeskInitializer().initializeCtsLibrary(this);
        new CallLibraryInitializer().initialize(this);

        // The sign-in callbacks in this class put the secret key into the view model through
        // setEmail, and that same value is what is saved here.
        PreferenceUtility.setSecret(this, viewModel.getEmail());

        routeNextScreen();
    }

    /**
     * Only the resource boolean decides this; when it is false the tooltip preference is left as
     * it is rather than re-enabled.
     */
    private void disableTooltipsIfConfigured() {
        if (getResources().getBoolean(R.bool.disable_tooltips_in_application)) {
            PreferenceUtility.disableTooltips(this);
        }
    }

    @Override
    protected Drawable getBackgroundDrawable() {
        return ContextCompat.getDrawable(this, R.drawable.tutorial_background);
    }

    @Override
    protected String getScreenTitle() {
        return getString(R.string.welcome_screen_title);
    }

    /**
     * PermissionRequirements is obtained through ViewModelProviders scoped to this activity, so
     * one instance is reused while the activity lives.
     */
    @Override
    protected ArrayList<PermissionModel> getPermissionModels() {
        PermissionRequirements requiredPermissions =
                ViewModelProviders.of(this).get(PermissionRequirements.class);
        return requiredPermissions.getRequiredPermissions(this);
    }

    /**
     * Starts phone sign-in by asking the server to send an SMS code. A fresh random UUID becomes
     * the auth token first, and confirmSmsCode later sends the same token and stores it as device
     * ID, so this must run before it. The ums_sms_validation_enabled resource picks the Ums or the
     * plain request class; both are built from the full phone number and that token.
     * SmsValidationCallback maps the outcome to state 3 or 7.
     */
    @Override
    protected void requestSmsCode(final ValidationFragment.StateListener callback) {

        viewModel.setAuthToken(UUID.randomUUID().toString());

        RequestAuthorizationBase<ResponseEmpty> umsSmsValidationCode;

        if (this.getApplicationContext().getResources().getBoolean(R.bool.ums_sms_validation_enabled)) { // Ums Call
            umsSmsValidationCode = new UmsRequestSmsValidationCode(
                    viewModel.getPhoneNumber()
                            .getFullNumber(),
                    viewModel.getAuthToken());
        } else {
            umsSmsValidationCode = new RequestSmsValidationCode(
                    viewModel.getPhoneNumber()
                            .getFullNumber(),
                    viewModel.getAuthToken());
        }

        DataProvider.getInstance()
                .getApiExecutor()
                .execute(this, umsSmsValidationCode, new SmsValidationCallback(callback));
    }

    /**
     * After the base permission request, the terms-accepted flag is reset to false and push
     * logging is set up on the application context.
     */
    @Override
    protected void requestPermissions() {
        super.requestPermissions();
        clearLoadingState();
        PushLogger.INSTANCE.initPushLog(this.getApplicationContext());
    }

    private void clearLoadingState() {
        viewModel.setTermsAccepted(false);
    }

    /**
     * Confirms the typed SMS code. persistPhoneAndDevice runs first, so the device ID and MDN are
     * in preferences before the request goes out. The Ums flag is read again inside onSuccess to
     * choose which reply fields to use, and any failure reports state 5.
     */
    @Override
    protected void confirmSmsCode(String smsToken, final ValidationFragment.StateListener callback) {
        String mdn = persistPhoneAndDevice();
        RequestAuthorizationBase<ResponseCodeConfirmation> validationCodeRequest;
        if (this.getApplicationContext().getResources().getBoolean(R.bool.ums_sms_validation_enabled)) {
            validationCodeRequest = new UmsRequestConfirmValidationCode(
                    mdn,
                    viewModel.getAuthToken(),
                    smsToken,
                    viewModel.getUsername());

        } else {
            validationCodeRequest = new RequestConfirmValidationCode(
                    mdn,
                    viewModel.getAuthToken(),
                    smsToken,
                    viewModel.getUsername());
        }
        DataProvider.getInstance()
                .getApiExecutor()
                .execute(this, validationCodeRequest, new ApiAction<ResponseCodeConfirmation>() {
                    @Override
                    public void onSuccess(ResponseCodeConfirmation response) {
                        // A Ums reply carries a user: its name and phone fill the User, and its
                        // externalID keys the device session. Otherwise the User comes from the
                        // view model and the session is keyed by the MDN just stored.
                        if (getApplicationContext().getResources().getBoolean(R.bool.ums_sms_validation_enabled)) { // Ums Call
                            User user = buildUser(response.user);
                            // saveConfirmationResponse must run before createDeviceSession,
                            // because the session request reads the secret key back through
                            // viewModel.getEmail().
                            saveConfirmationResponse(response);
                            createDeviceSession(response.user.externalID, user, callback);
                        } else {
                            User user = buildUser(null);
                            saveConfirmationResponse(response);
                            createDeviceSession(mdn, user, callback);
                        }
                    }

                    @Override
                    public void onFailure(int code, String body) {
                        callback.onStateChanged(5);
                    }
                });
    }

    /**
     * Opens a server session for the signed-in user and reports a state to the listener. An empty
     * or null externalId reports 5 with no network call. On success the User is written to
     * preferences first. With the Ums flag the profile is then fetched and 6 is reported once it
     * arrives; otherwise 6 is reported at once. A failed session reports 5. Email and auth token
     * are read from the view model, so callers must set them beforehand.
     */
    public void createDeviceSession(String externalId,
                                    final User user,
                                    final ValidationFragment.StateListener callback) {
        if (!TextUtils.isEmpty(externalId)) {
            new AuthNetworkCall().createDeviceSession(
                    getApplicationContext(),
                    viewModel.getEmail(),
                    externalId,
                    viewModel.getAuthToken(),
                    new NetworkOperationFinishedCallback() {
                        @Override
                        public void operationFinished(boolean isSuccess) {
                            if (isSuccess) {
                                user.saveToPreferences(getApplicationContext());
                                if (getApplicationContext().getResources()
                                        .getBoolean(R.bool.ums_sms_validation_enabled)) {
                                    fetchProfile(callback);
                                } else {
                                    callback.onStateChanged(6);
                                }
                            } else {
                                callback.onStateChanged(5);
                            }
                        }
                    });
        } else {
            callback.onStateChanged(5);
        }
    }

    /**
     * Saves the secret key and the phone number after a code confirmation.
     */
    public void saveConfirmationResponse(ResponseCodeConfirmation response) {
        // The secret key goes into the view model's email slot and from there into preferences.
        // The MDN saved is the view model's full phone number.
        viewModel.setEmail(response.secretKey);

        PreferenceUtility.setSecret(getApplicationContext(), viewModel.getEmail());
        PreferenceUtility.setMdn(getApplicationContext(), viewModel.getPhoneNumber()
                .getFullNumber());
    }

    /**
     * Builds the User to store after sign-in. With a Ums user, the name and phone come from the
     * server reply. With null, they come from the view model's username and formatNumber(true) of
     * its phone number, and the phone is left unset when the view model has none. Callers that
     * know a better name overwrite it afterwards with setName.
     */
    public User buildUser(UmsResponseUser currentUser) {
        User user = new User();
        if (currentUser != null) {
            user.setName(currentUser.personName);
            user.setPhoneNumber(currentUser.phoneNumber);
        } else {
            user.setName(viewModel.getUsername());
            if (viewModel.getPhoneNumber() != null) {
                user.setPhoneNumber(viewModel.getPhoneNumber()
                        .formatNumber(true));
            }
        }
        return user;
    }

    /**
     * Stores the auth token as device ID and the full number as MDN, then returns that MDN so the
     * confirm request and the non-Ums session use the same value.
     */
    private String persistPhoneAndDevice() {
        String mdn = viewModel.getPhoneNumber()
                .getFullNumber();
        PreferenceUtility.setDeviceId(this, viewModel.getAuthToken());
        PreferenceUtility.setMdn(this, mdn);
        return mdn;
    }

    /**
     * Loads the profile, applies it through a fresh UserProfileViewModel's updateUserFromResponse,
     * and only then reports state 6, so the profile update runs before the listener moves on.
     */
    private void fetchProfile(final ValidationFragment.StateListener callback) {
        final UserProfileViewModel profileViewModel = new UserProfileViewModel();
        new ProfileNetworkCall(getApplicationContext()).getUserData(new UserProfileViewModel.UserResponseListener() {
            @Override
            public void onResponseUserReceived(ResponseUser responseUser) {
                profileViewModel.updateUserFromResponse(getApplicationContext(), responseUser);
                callback.onStateChanged(6);
            }
        });
    }

    /**
     * Creates a new end user from the full name. On success a new random auth token is made and
     * stored as device ID. The returned secret key goes into the view model and preferences, and
     * the returned userMdn is stored as MDN and keys the device session. The User is built from
     * the view model, not the reply, and failure reports 5.
     */
    @Override
    protected void createEndUser(String fullName, final ValidationFragment.StateListener callback) {
        DataProvider.getInstance()
                .getApiExecutor()
                .execute(this, new RequestCreateNewEndUser(fullName), new ApiAction<ResponseNewEndUserCreation>() {
                    @Override
                    public void onSuccess(ResponseNewEndUserCreation response) {
                        viewModel.setAuthToken(UUID.randomUUID()
                                .toString());
                        viewModel.setEmail(response.getSecretKey());
                        User user = buildUser(null);
                        PreferenceUtility.setDeviceId(OnboardingActivity.this, viewModel.getAuthToken());
                        PreferenceUtility.setMdn(OnboardingActivity.this, response.userMdn);
                        PreferenceUtility.setSecret(getApplicationContext(), viewModel.getEmail());
                        createDeviceSession(response.userMdn, user, callback);
                    }

                    @Override
                    public void onFailure(int code, String body) {
                        callback.onStateChanged(5);
                    }
                });
    }

    /**
     * Asks the Graph API for the signed-in user's own record to get a display name, then has the
     * server validate the login. The token sent is the one from loginResult; the current access
     * token is only checked for presence.
     */
    @Override
    protected void loginWithFacebook(final LoginResult loginResult, final ValidationFragment.StateListener callback) {
        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(final JSONObject jsonObject, final GraphResponse response) {
                try {
                    // All three must be present to continue; otherwise the block does nothing and
                    // the listener receives no state.
                    if (AccessToken.getCurrentAccessToken() != null && jsonObject != null && response != null) {
                        // A record without a name field leaves the name empty, and that empty name
                        // still replaces the view model username in
                        // createExternalValidationAction.
                        String name = "";
                        if (response.getJSONObject()
                                .has("name")) {
                            name = response.getJSONObject()
                                    .getString("name");
                        }
                        DataProvider.getInstance()
                                .getApiExecutor()
                                .execute(getApplicationContext(),
                                        new UmsRequestFacebookValidate(loginResult.getAccessToken()
                                                .getToken()),
                                        createExternalValidationAction(name, callback));
                    }
                } catch (JSONException e) {
                    // rethrowUnchecked always throws. The throw in front tells the compiler this
                    // branch ends, and the JSONException escapes unwrapped.
                    throw rethrowUnchecked(e);
                }
            }
        });
        request.executeAsync();
    }

    // Rethrows a checked exception as it is, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // The cast to T is unchecked and erased at runtime, so the original checked exception
        // object is thrown without the caller having to declare it.
        throw (T) throwable;
    }

    /**
     * Google sign-in needs no extra lookup: the account's ID token is sent for validation, and its
     * display name becomes the User name.
     */
    @Override
    protected void loginWithGoogle(final GoogleSignInAccount googleSignInAccount,
                                   final ValidationFragment.StateListener callback) {

        DataProvider.getInstance()
                .getApiExecutor()
                .execute(getApplicationContext(),
                        new UmsRequestGoogleValidate(googleSignInAccount.getIdToken()),
                        createExternalValidationAction(googleSignInAccount.getDisplayName(), callback));
    }

    /**
     * Builds the reply handler shared by Facebook and Google sign-in, and a null reply is ignored.
     * On success a new random auth token becomes the device ID and userSecret becomes the secret
     * key. externalID is stored as MDN and keys the device session, and name replaces the view
     * model username on the User. Failure always reports 5, and HTTP 403 first shows the banned
     * dialog.
     */
    private ApiAction<UmsResponseExternalValidation> createExternalValidationAction(
            final String name,
            final ValidationFragment.StateListener
                    callback) {
        return new ApiAction<UmsResponseExternalValidation>() {
            @Override
            public void onSuccess(UmsResponseExternalValidation response) {
                if (response != null) {
                    viewModel.setAuthToken(UUID.randomUUID()
                            .toString());
                    viewModel.setEmail(response.userSecret);
                    User user = buildUser(null);
                    user.setName(name);
                    PreferenceUtility.setDeviceId(OnboardingActivity.this, viewModel.getAuthToken());
                    //the Ums Call will return the secret key
                    PreferenceUtility.setSecret(getApplicationContext(), response.userSecret);
                    PreferenceUtility.setMdn(getApplicationContext(), response.externalID);
                    createDeviceSession(response.externalID, user, callback);
                }
            }

            @Override
            public void onFailure(int code, String body) {
                if (code == HttpURLConnection.HTTP_FORBIDDEN) {
                    showBannedDialog();
                }
                callback.onStateChanged(5);
            }
        };
    }

    /**
     * Shows the banned-user notice under the fragment tag "ban". It is raised on HTTP 403 from
     * Facebook, Google or email sign-in.
     */
    public void showBannedDialog() {
        new OipInfoDialog.OipInfoDialogBuilder()
                .setHasNegativeButton(true)
                .setTitle(R.string.banned_end_user_error_title)
                .setMessage(R.string.banned_end_user_error_text)
                .setPositiveButtonText(R.string.ok)
                .setHasNegativeButton(true)
                .build()
                .show(getSupportFragmentManager(), "ban");
    }

    /**
     * Picks the next onboarding step in a fixed order: intro video, tutorial, subscription,
     * showcase. The video and tutorial are started for a result and keep this activity alive, and
     * onActivityResult calls back here; subscription and showcase finish it. Example: with video
     * and tutorial both enabled and unseen, the first call opens the video. Its result re-enters
     * here with the video flag cleared and opens the tutorial, and the next result reaches
     * subscription or showcase.
     */
    private void routeNextScreen() {
        if (shouldShowIntroVideo()) {
            openIntroVideo();
        } else if (shouldShowTutorial()) {
            openTutorial();
        } else if (shouldShowSubscription()) {
            openSubscription();
            finish();
        } else {
            syncChannelsIfNeeded();
            startActivity(new Intent(this, ShowcaseActivity.class));
            finish();
        }
    }

    /**
     * Channel sync runs only when the simple home screen preference is off, just before the
     * showcase opens.
     */
    private void syncChannelsIfNeeded() {
        if (!PreferenceUtility.isSimpleHomeScreen(this)) {
            DataProvider.getInstance().getSyncNetworkCall().syncAllChannels(this, true);
        }
    }

    /**
     * Subscription is offered only when the app feature is on and no subscription has been
     * recorded; neither value is changed here.
     */
    private boolean shouldShowSubscription() {
        return ApplicationUtility.INSTANCE.isAppSubscriptionEnabled(this) && !PreferenceUtility.isAppSubscribed(this);
    }

    /**
     * Both the resource flag and the preference must be true. A true answer also sets the
     * preference to false, so the next routeNextScreen call moves past the tutorial.
     */
    private boolean shouldShowTutorial() {
        if (getResources().getBoolean(R.bool.should_show_tutorial)) {
            if (PreferenceUtility.getShouldShowTutorial(this)) {
                PreferenceUtility.setShouldShowTutorial(this, false);
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the same clear-on-read pattern as the tutorial check, gated by intro_video_enabled.
     */
    private boolean shouldShowIntroVideo() {
        if (getResources().getBoolean(R.bool.intro_video_enabled)) {
            if (PreferenceUtility.getShouldShowIntroVideo(this)) {
                PreferenceUtility.setShouldShowIntroVideo(this, false);
                return true;
            }
        }
        return false;
    }

    /**
     * Launches the video named by the intro_video string. The request code must match the case in
     * onActivityResult, or routing stops after the video.
     */
    private void openIntroVideo() {
        // 2020: intro video request code
        startActivityForResult(VideoPreviewActivity.launcher
                        .createIntent(this, getResources()
                                .getString(R.string.intro_video)),
                2020);
    }

    private void openSubscription() {
        startActivity(new Intent(this, AppSubscriptionActivity.class));
    }

    /**
     * The request code must match the tutorial case in onActivityResult, or routing stops after
     * the tutorial.
     */
    private void openTutorial() {
        // 2019: tutorial request code
        startActivityForResult(new Intent(this, TutorialActivity.class),
                2019);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored, so a cancelled video or tutorial still moves routing on.
        // Other codes (request code 1, the permission screen, is the sign-in flow's) do nothing here.
        switch (requestCode) {
            case 2020:
                routeNextScreen();
                break;
            case 2019:
                routeNextScreen();
                break;

        }
    }

    /**
     * Signs in with email and password. A random auth token is sent with the login, then replaced
     * by a second random token on success, and that second token becomes the device ID. Reply
     * handling follows createExternalValidationAction, but the name comes from the reply's
     * personName, and device session states are translated for the email listener.
     */
    @Override
    public void requestEmailLogin(String email, String password,
                                  final EmailBaseValidationFragment.OnStateChangedListener callback) {
        viewModel.setAuthToken(UUID.randomUUID()
                .toString());
        UmsRequestLoginEmail loginEmail = new UmsRequestLoginEmail(email, password, viewModel.getAuthToken());
        DataProvider.getInstance()
                .getApiExecutor()
                .execute(this, loginEmail, new ApiAction<UmsResponseExternalValidation>() {
                    @Override
                    public void onSuccess(UmsResponseExternalValidation response) {
                        if (response != null) {
                            viewModel.setAuthToken(UUID.randomUUID()
                                    .toString());
                            viewModel.setEmail(response.userSecret);
                            User user = buildUser(null);
                            user.setName(response.personName);
                            PreferenceUtility.setDeviceId(OnboardingActivity.this, viewModel.getAuthToken());
                            //the Ums Call will return the secret key
                            PreferenceUtility.setSecret(getApplicationContext(), response.userSecret);
                            PreferenceUtility.setMdn(getApplicationContext(), response.externalID);
                            createDeviceSession(response.externalID, user, new
                                    ValidationFragment.StateListener() {
                                        @Override
                                        public void onStateChanged(int state) {
                                            // State 6 is forwarded as state 7. Failure
                                            // states from createDeviceSession reach the email
                                            // callback as state 4.
                                            if (state == 6) {
                                                callback.onStateChanged(7);
                                            } else {
                                                callback.onStateChanged(4);
                                            }
                                        }
                                    });
                        }

                    }

                    @Override
                    public void onFailure(int code, String body) {
                        // ResponseError is built from the status and body. When its error code is
                        // 212 the listener gets state 9, whatever the HTTP status; a 403 shows the
                        // banned dialog and reports 4, and every other failure reports 4.
                        ResponseError responseError = new ResponseError(code, body);
                        if (responseError.getErrorCode() == 212) {
                            // The email listener may be null here, so each branch checks it before
                            // reporting.
                            if (callback != null) {
                                callback.onStateChanged(9);
                            }
                        } else if (code == HttpURLConnection.HTTP_FORBIDDEN) {
                            showBannedDialog();
                            if (callback != null) {
                                callback.onStateChanged(4);
                            }
                        } else {
                            if (callback != null) {
                                callback.onStateChanged(4);
                            }
                        }
                    }
                });
    }

    /**
     * Password reset, account creation, new password and email confirmation are each delegated to
     * a new EmailActions instance, given the view model or fragment manager it needs.
     */
    @Override
    public void requestPasswordReset(String email, EmailBaseValidationFragment.OnStateChangedListener callback) {
        new EmailActions().sendPasswordResetEmail(viewModel, email, callback);
    }

    @Override
    protected void startEmailValidationWithCode(String mdn, String name, String email,
                                                EmailBaseValidationFragment.OnStateChangedListener callback) {
        new EmailActions().sendCreateEmail(viewModel, mdn, name, email, callback);
    }

    @Override
    public void showEmailValidationDialog(String code, String mdn,
                                          EmailBaseValidationFragment.OnStateChangedListener callback) {
        new EmailActions().setNewPassword(code, mdn, callback, getSupportFragmentManager());

    }

    public void confirmEmail(String code, EmailBaseValidationFragment.OnStateChangedListener callback) {
        new EmailActions().confirmEmail(code, callback, getSupportFragmentManager());
    }

    /**
     * Reads extras at creation, and only one key is acted on, with resetPassword checked first. A
     * non-empty resetPassword value opens the new-password screen, though the value itself is not
     * passed on. Otherwise a confirmEmail code is sent for confirmation. State 11 then opens email
     * sign-in with a success toast, 12 shows a failure toast, and other states are ignored.
     */
    private void handleIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("resetPassword")) {
                    String mdn = bundle.getString("resetPassword");
                    if (!TextUtils.isEmpty(mdn)) {
                        showNewPasswordScreen();
                    }
                } else if (bundle.containsKey("confirmEmail")) {
                    String emailCode = bundle.getString("confirmEmail");
                    confirmEmail(emailCode, new EmailBaseValidationFragment.OnStateChangedListener() {
                        @Override
                        public void onStateChanged(int state) {
                            if (state == 11) {
                                showSignInEmailScreen();
                                UiUtils.showToast(OnboardingActivity.this, R.string.sign_up_email_confirmed);
                            } else if (state == 12) {
                                UiUtils.showToast(OnboardingActivity.this, R.string.sign_up_confirmed_email_failed);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Every permission model is treated as required, whatever it describes.
     */
    @Override
    protected boolean isPermissionRequired(PermissionModel permissionModel) {
        return true;
    }
}
