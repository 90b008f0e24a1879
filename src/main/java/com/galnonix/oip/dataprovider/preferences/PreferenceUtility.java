/*
 * Reads and writes app settings in the default SharedPreferences through static methods, mostly
 * get/set pairs. Each pair shares one key, taken either from a constant here or from a string
 * resource looked up through the Context. Writes use apply, so the in-memory preferences change at
 * once and the disk write happens in the background. The auth token is the only value also held in
 * a static field: setAuthTokenKey stores it encoded by encrypt and caches the plain text,
 * getAuthTokenKey fills that cache on demand through decrypt, and both pass the token to CtsSdk.
 * Two feature checks read boolean app resources instead of preferences, and disableTooltips writes
 * to a separate TooltipPreferenceStore.
 */
package com.galnonix.oip.dataprovider.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.galnonix.android.viewutil.TooltipPreferenceStore;
import com.galnonix.messaging.cts.CtsSdk;
import com.galnonix.oip.AppResources;
import com.galnonix.utilitylibrary.logging.Logger;

import java.util.Date;

public class PreferenceUtility {

    private static final String APPLICATION_UID = "application_uid";
    private static final String LAST_SELECTED_TAG = "last_selected_tag";
    private static final String IS_MY_PROFILE_DIALOG_SHOWN = "isMyProfileDialogShown";
    private static final String IS_APP_FIRST_TIME_STARTED = "isAppFirstTimeStarted";
    private static final String IS_APP_SUBSCRIBED = "isAppSubscribed";
    private static final String FORCE_SYNC_ON_APP_START = "force_sync_on_app_start";
    private static final String LAST_GLOBAL_SYNC_TIME = "last_global_sync_time";
    private static final String MANDATORY_UPDATE = "mandatory_update";
    private static final String RATE_US = "rate_us";
    private static final String TUTORIAL = "app_tutorial";
    private static final String INTRO_VIDEO = "intro_video";
    private static final String PUSH_LOGGING_MODE_ACTIVATED = "PUSH_LOGGING_MODE_ACTIVATED";
    private static final String RATE_US_COUNT = "rate_us_count";
    private static final String RATE_US_LAST_LAUNCH = "rate_us_last_launch";
    private static final String SPIN_THE_WHEEL_LAST_LAUNCH = "spin_the_wheel_last_launch";
    /**
     * Default returned by getTenantPushIndex when no index was stored, so callers compare against
     * it to detect the unset case.
     */
    public static final Long INVALID_PUSH_INDEX = -2L;
    private static final String TENANT_PUSH_INDEX = "tenant_push_index";
    public static final Long TOOLTIP_WAIT_FOR_TOOLBAR = 300L;
    public static final String TOOLTIP_SCAN_SHOWCASE = "tooltip_scan_menu_item_showcase";
    public static final String TOOLTIP_SCAN_MY_ID = "tooltip_scan_menu_item_my_id";
    public static final String TOOLTIP_SCAN_LOYALTY = "tooltip_scan_loyalty";
    public static final String TOOLTIP_CHAT_BOT_ICON = "tooltip_chat_bot_icon";
    private static final String ANALYTICS_LAST_ENTERED_DATE = "analytics_last_entered_date";
    private static final String PERMISSIONS_REJECTED = "permissions_rejected";

    // Each token char is XORed with the key char at the same position, the key repeating. The key
    // chars lie above U+00FF, so every encoded char stays a valid XML char in the preference file.
    private static final String ENCRYPTION_KEY = "\u0140\u0141\u0142\u0143\u0144\u0145\u0146\u0147\u0148\u0149\u014A\u014B\u014C\u014D\u014E\u014F";
    /**
     * decrypt keeps a decoded char only when it is strictly greater than MIN_VALID_CHAR and
     * strictly less than MAX_VALID_CHAR, so codes 32 through 126 pass and 31 and 127 themselves
     * are rejected.
     */
    private static final char MAX_VALID_CHAR = 127;
    private static final char MIN_VALID_CHAR = 31;

    /**
     * Returned by decrypt on any rejected char and used as the stored default, so a missing, empty
     * or undecodable token all look the same to callers.
     */
    private static final String EMPTY_TOKEN = "";

    /**
     * Process-wide plain-text cache of the auth token, shared by setAuthTokenKey and
     * getAuthTokenKey; null or empty means it must be loaded from preferences.
     */
    private static String sAuthToken = null;

    /**
     * Private so the class is used only through its static methods.
     */
    private PreferenceUtility() {
    }


    //
    // Auth token
    //
    public static void setAuthTokenKey(Context context, String authToken) {
        // authToken must be non-null, because encrypt calls length on it and would throw
        // NullPointerException.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        String hashedToken = encrypt(authToken);
        editor.putString(context.getString(AppResources.StringResources.auth_token_key), hashedToken);
        editor.apply();

        // The cache is set after apply; since apply updates the in-memory preferences at once, a
        // later read gets the same token from either the cache or the preferences.
        sAuthToken = authToken;
        CtsSdk.instance.setAuthToken(sAuthToken);
        Logger.logError("AUTHORIZATION", "AUTHORIZATION SET");
    }

    public static String getAuthTokenKey(Context context) {

        // An empty cache triggers a reload on every call, so while the stored token is missing or
        // fails decoding, each call re-reads preferences and hands an empty token to CtsSdk again.
        if (TextUtils.isEmpty(sAuthToken)) {
            String encryptedAuthToken = PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(AppResources.StringResources.auth_token_key), EMPTY_TOKEN);

            // With no stored value the default EMPTY_TOKEN is decoded, and the loop in decrypt
            // does not run, so the cache stays empty.
            sAuthToken = decrypt(encryptedAuthToken);

            CtsSdk.instance.setAuthToken(sAuthToken);
        }

        return sAuthToken;
    }

    // Encrypterar tokenets char-by-char
    @VisibleForTesting
    public static String encrypt(String input) {
        // Output length equals input length. The key has 16 chars, so the char at index 17 is
        // XORed with key char 17 % 16 = 1, the second one, and index 15 uses the last. Because XOR
        // is its own inverse, applying the same key char at the same position in decrypt restores
        // the original char.
        StringBuilder encryptedString = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            encryptedString.append((char) (input.charAt(i) ^ ENCRYPTION_KEY.charAt(i % ENCRYPTION_KEY.length())));
        }

        return encryptedString.toString();
    }

    @VisibleForTesting
    public static String decrypt(String input) {
        StringBuilder decryptedString = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char currentDecodedChar = (char) (input.charAt(i) ^ ENCRYPTION_KEY.charAt(i % ENCRYPTION_KEY.length()));
            // Decoding doubles as validation: one char outside the range discards the whole result
            // instead of returning a partial token. A token that held a char of code 127 or more,
            // or below 32, is encoded by encrypt but later decodes to EMPTY_TOKEN.
            if (currentDecodedChar > MIN_VALID_CHAR && currentDecodedChar < MAX_VALID_CHAR) {
                decryptedString.append(currentDecodedChar);
            } else {
                return EMPTY_TOKEN;
            }
        }

        return decryptedString.toString();
    }

    public static void setTenantKey(Context context, String tenantKey) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(context.getString(AppResources.StringResources.tenant_key), tenantKey);
        editor.apply();
    }

    public static String getTenantKey(Context context) {
        // Returns null when no tenant key was ever set.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(AppResources.StringResources.tenant_key), null);
    }

    public static void setEndUserUID(Context context, String uid) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(context.getString(AppResources.StringResources.end_user_uid_key), uid);
        editor.apply();
    }

    public static String getEndUserUID(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(AppResources.StringResources.end_user_uid_key), null);
    }

    /**
     * The value passed as tenantKey is stored under the secret_key resource and read back by
     * getSecret.
     */
    public static void setSecret(Context context, String tenantKey) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(context.getString(AppResources.StringResources.secret_key), tenantKey);
        editor.apply();
    }
    public static String getSecret(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(AppResources.StringResources.secret_key), null);
    }

    public static void setMdn(Context context, String mdn) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(context.getString(AppResources.StringResources.mdn_key), mdn);
        editor.apply();
    }

    public static String getMdn(Context context) {
        // Returns null when no value was stored, as do the device id and user data getters below.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(AppResources.StringResources.mdn_key), null);
    }

    public static String getDeviceId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(AppResources.StringResources.device_id_key), null);
    }

    public static void setDeviceId(Context context, String deviceId) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(context.getString(AppResources.StringResources.device_id_key), deviceId);
        editor.apply();
    }

    public static String getUserData(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(AppResources.StringResources.user_data_key), null);
    }

    public static void setUserData(Context context, String userData) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(context.getString(AppResources.StringResources.user_data_key), userData);
        editor.apply();
    }


    public static String getPushToken(Context context) {
        // Defaults to an empty string rather than null, unlike most string getters here.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(AppResources.StringResources.push_token_key), "");
    }

    public static void setPushToken(Context context, String pushToken) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(context.getString(AppResources.StringResources.push_token_key), pushToken);
        editor.apply();
        // The preference is written first, then the same token is forwarded to CtsSdk.
        CtsSdk.instance.setPushToken(pushToken);
    }

    //
    // First time use of app
    //
    public static boolean wasShowMyProfileDialogShown(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(IS_MY_PROFILE_DIALOG_SHOWN, false);
    }

    /**
     * Only ever writes true; nothing here resets the flag to false.
     */
    public static void setShowMyProfileDialogAsShown(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(IS_MY_PROFILE_DIALOG_SHOWN, true);
        editor.apply();
    }

    /**
     * Defaults to true so a fresh install reports a first start; setAppFirstTimeStartedFlag only
     * writes false, and nothing here sets it back.
     */
    public static boolean isAppFirstTimeStared(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(IS_APP_FIRST_TIME_STARTED, true);
    }

    public static void setAppFirstTimeStartedFlag(Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(IS_APP_FIRST_TIME_STARTED, false);
        editor.apply();
    }

    public static boolean isAppSubscribed(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(IS_APP_SUBSCRIBED, false);
    }

    public static void setAppSubscribed(Context context, boolean subscribed) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(IS_APP_SUBSCRIBED, subscribed);
        editor.apply();
    }

    public static boolean isForcedSyncOnAppStart(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(FORCE_SYNC_ON_APP_START, false);
    }

    public static void setForcedSyncOnAppStart(Context context, boolean forced) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(FORCE_SYNC_ON_APP_START, forced);
        editor.apply();
    }

    public static void setGooglePlayReferrer(Context context, String referrer) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(context.getString(AppResources.StringResources.google_play_referrer_key), referrer);
        editor.apply();
    }

    public static String getGooglePlayReferrer(Context context) {
        // Defaults to an empty string when no referrer was stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(context.getString(AppResources.StringResources.google_play_referrer_key), "");
    }

    public static Date getLastGlobalSyncTime(Context context) {
        // A missing value yields Date(0), the epoch, the same result as after
        // clearLastGlobalSyncTime.
        return new Date(PreferenceManager.getDefaultSharedPreferences(context).getLong(LAST_GLOBAL_SYNC_TIME, 0));
    }

    public static long getLastGlobalSyncTimeLong(Context context) { return PreferenceManager.getDefaultSharedPreferences(context).getLong(LAST_GLOBAL_SYNC_TIME, 0); }

    public static void setLastGlobalSyncTime(Context context, Date date) {
        // date must be non-null; it is stored as milliseconds since the epoch via getTime.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(LAST_GLOBAL_SYNC_TIME, date.getTime()).apply();
    }

    public static void clearLastGlobalSyncTime(Context context) {
        // Writes 0 rather than removing the key, so readers cannot tell a cleared time from one
        // never set.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(LAST_GLOBAL_SYNC_TIME, 0).apply();
    }

    public static void setShouldShowMandatoryUpdateDialog(Context context, boolean display) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(MANDATORY_UPDATE, display).apply();
    }

    public static boolean getShouldShowMandatoryUpdateDialog(Context context) {
        // Defaults to false, so the mandatory update dialog is off until a caller sets it.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(MANDATORY_UPDATE, false);
    }

    public static boolean getShouldShowRateUsDialog(Context context) {
        // Defaults to true, so the dialog counts as due until a caller writes false; the intro
        // video and tutorial flags below follow the same rule.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(RATE_US, true);
    }

    public static void setShouldShowRateUsDialog( Context context, boolean display) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(RATE_US, display).apply();
    }

    public static boolean getShouldShowIntroVideo(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(INTRO_VIDEO, true);
    }

    public static void setShouldShowIntroVideo( Context context, boolean show) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(INTRO_VIDEO, show).apply();
    }

    public static boolean getEnablePushLogging(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PUSH_LOGGING_MODE_ACTIVATED, false);
    }

    public static void setEnablePushLogging(Context context, boolean enable) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PUSH_LOGGING_MODE_ACTIVATED, enable).apply();
    }

    public static boolean getShouldShowTutorial(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(TUTORIAL, true);
    }

    public static void setShouldShowTutorial(Context context, boolean show) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(TUTORIAL, show).apply();
    }

    public static int getNumOfLaunchesOfRateUsDialog(Context context) {
        // The counter is only stored; incrementing means reading, adding and writing back in the
        // caller, which is not atomic if two threads do it at once.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(RATE_US_COUNT, 0);
    }

    public static void setNumOfLaunchesOfRateUsDialog(Context context, int value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(RATE_US_COUNT, value).apply();
    }

    public static long getLastLaunchOfRateUsDialog(Context context) {
        // Stored as the caller passes it, with 0 when never set; the meaning of the long is fixed
        // by callers, as for the spin-the-wheel date below.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(RATE_US_LAST_LAUNCH,0);
    }

    public static void setLastLaunchOfRateUsDialog(Context context, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(RATE_US_LAST_LAUNCH, value).apply();
    }

    public static long getSpinTheWheelLastDate(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(SPIN_THE_WHEEL_LAST_LAUNCH,0);
    }

    public static void setSpinTheWheelLastDate(Context context, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(SPIN_THE_WHEEL_LAST_LAUNCH, value).apply();
    }

    public static void setExpiredApplicationUid(Context context, String appUid) {
        // Stored under the APPLICATION_UID constant; the getter returns null when absent.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(APPLICATION_UID, appUid).apply();
    }

    public static String getExpiredApplicationUid(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(APPLICATION_UID, null);
    }

    public static void setLastSelectedTag(Context context, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(LAST_SELECTED_TAG, value).apply();
    }

    public static String getLastSelectedTag(Context context) {
        // Defaults to EMPTY_TOKEN, so callers get an empty string rather than null when no tag was
        // saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(LAST_SELECTED_TAG, EMPTY_TOKEN);
    }

    public static Long getTenantPushIndex(@NonNull Context context){
        // INVALID_PUSH_INDEX is unboxed to serve as the default and the long result is boxed
        // again, so this never returns null.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(TENANT_PUSH_INDEX, INVALID_PUSH_INDEX);
    }

    public static void setTenantPushIndex(Context context, Long tenantNumber) {
        // A null tenantNumber throws NullPointerException when it is unboxed for putLong.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(TENANT_PUSH_INDEX, tenantNumber).apply();
    }

    public static void disableTooltips(@NonNull Context context) {
        // A new store is created per call and each tooltip id is passed to markAsShown in turn.
        TooltipPreferenceStore ttPreferenceStore = new TooltipPreferenceStore(context);
        ttPreferenceStore.markAsShown(TOOLTIP_SCAN_SHOWCASE);
        ttPreferenceStore.markAsShown(TOOLTIP_SCAN_MY_ID);
        ttPreferenceStore.markAsShown(TOOLTIP_SCAN_LOYALTY);
        ttPreferenceStore.markAsShown(TOOLTIP_CHAT_BOT_ICON);

        // These four ids are string literals rather than constants, so code that shows these
        // tooltips must use exactly the same strings for the marks to match.
        ttPreferenceStore.markAsShown("stamps");
        ttPreferenceStore.markAsShown("points-system");
        ttPreferenceStore.markAsShown("gamification");
        ttPreferenceStore.markAsShown("advanced");
    }

    public static boolean isSimpleHomeScreen(@NonNull Context context) {
        // Reads a boolean resource bundled with the app, not a preference, so no setter in this
        // class can change it at runtime.
        return context.getResources().getBoolean(AppResources.AppBools.enable_simple_home_screen);
    }

    public static boolean shouldOpenInfluencerFlutterScreen(@NonNull Context context) {
        // The && short-circuits: the second resource is read only when the simple home screen is
        // enabled, and both must be true.
        return isSimpleHomeScreen(context) &&
            context.getResources().getBoolean(AppResources.AppBools.influnecer_force_open_flutter_screen);
    }

    public static void setAnalyticsLastEnteredData(Context context, String isoDateTimeString) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // The string is stored exactly as given; nothing here checks that it is an ISO date-time.
        editor.putString(ANALYTICS_LAST_ENTERED_DATE, isoDateTimeString);
        editor.apply();
    }

    public static String getAnalyticsLastEnteredDate(Context context) {
        // Returns null when no date was stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(ANALYTICS_LAST_ENTERED_DATE, null);
    }

    public static boolean getPermissionsRejected(Context context) {
        // Defaults to false until setPermissionsRejected writes a value.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PERMISSIONS_REJECTED, false);
    }

    public static void setPermissionsRejected(Context context, boolean rejected) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(PERMISSIONS_REJECTED, rejected).apply();
    }
}
