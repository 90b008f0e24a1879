package com.galnonix.utilitylibrary;

import android.os.Build;

/**
 * API-level checks, under the names their callers use.
 */
public class AndroidVersion {

    protected AndroidVersion() {
    }

    private static boolean atLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    public static boolean isBelowJellyBean() {
        return !atLeast(Build.VERSION_CODES.JELLY_BEAN);
    }

    public static boolean isPreJellyBean() {
        return isBelowJellyBean();
    }

    public static boolean isJellyBeanOrHigher() {
        return atLeast(Build.VERSION_CODES.JELLY_BEAN);
    }

    public static boolean isJellyBeanMr1OrLater() {
        return atLeast(Build.VERSION_CODES.JELLY_BEAN_MR1);
    }

    public static boolean isAtLeastJellyBeanMr1() {
        return isJellyBeanMr1OrLater();
    }

    /** View start/end alignment rules came with API 17. */
    public static boolean supportsRtl() {
        return isJellyBeanMr1OrLater();
    }

    /** Activity.isDestroyed came with API 17. */
    public static boolean supportsIsDestroyed() {
        return isJellyBeanMr1OrLater();
    }

    public static boolean supportsActivityIsDestroyed() {
        return isJellyBeanMr1OrLater();
    }

    public static boolean isKitKatOrLater() {
        return atLeast(Build.VERSION_CODES.KITKAT);
    }

    public static boolean isKitKatOrHigher() {
        return isKitKatOrLater();
    }

    /** Below KitKat: no translucent status bar. */
    public static boolean isLegacyVersion() {
        return !isKitKatOrLater();
    }

    /** android.transition came with API 19. */
    public static boolean supportsTransitions() {
        return isKitKatOrLater();
    }

    /** DocumentsContract came with API 19. */
    public static boolean supportsDocumentsContract() {
        return isKitKatOrLater();
    }

    public static boolean isLollipopOrLater() {
        return atLeast(Build.VERSION_CODES.LOLLIPOP);
    }

    public static boolean isAtLeastLollipop() {
        return isLollipopOrLater();
    }

    public static boolean isLollipopOrAbove() {
        return isLollipopOrLater();
    }

    public static boolean isLollipopOrHigher() {
        return isLollipopOrLater();
    }

    /** Nested scrolling came with API 21. */
    public static boolean isRecentVersion() {
        return isLollipopOrLater();
    }

    /** Notification colours came with API 21. */
    public static boolean supportsNotificationColor() {
        return isLollipopOrLater();
    }

    /** The call log's FEATURES column came with API 21. */
    public static boolean supportsCallFeatures() {
        return isLollipopOrLater();
    }

    /** Vector drawables came with API 21. */
    public static boolean supportsVectorDrawables() {
        return isLollipopOrLater();
    }

    /** Before API 21 a progress bar takes no tint list, so its drawable is tinted by hand. */
    public static boolean needsProgressTint() {
        return !isLollipopOrLater();
    }

    /** The Samsung mobile-data state workaround is for API 21 and 22. */
    public static boolean isAffectedVersion() {
        return isLollipopOrLater() && !isMarshmallowOrLater();
    }

    public static boolean isLollipopMr1OrLater() {
        return atLeast(Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    public static boolean isAtLeastLollipopMr1() {
        return isLollipopMr1OrLater();
    }

    /** Subscription (SIM) info came with API 22. */
    public static boolean supportsSim() {
        return isLollipopMr1OrLater();
    }

    /** Multi-SIM lookups through subscriptions, API 22 and later, exclude some manufacturers. */
    public static boolean shouldCheckManufacturer() {
        return isLollipopMr1OrLater();
    }

    public static boolean isMarshmallowOrLater() {
        return atLeast(Build.VERSION_CODES.M);
    }

    public static boolean isAtLeastMarshmallow() {
        return isMarshmallowOrLater();
    }

    public static boolean isAtLeastM() {
        return isMarshmallowOrLater();
    }

    public static boolean isMarshmallowOrAbove() {
        return isMarshmallowOrLater();
    }

    public static boolean supportsRuntimePermissions() {
        return isMarshmallowOrLater();
    }

    public static boolean isRuntimePermissionSupported() {
        return isMarshmallowOrLater();
    }

    /** InCallService for a default dialer came with API 23. */
    public static boolean isTelecomSupported() {
        return isMarshmallowOrLater();
    }

    /** The in-call screen's notification refresh needs API 23. */
    public static boolean meetsMinimumVersion() {
        return isMarshmallowOrLater();
    }

    public static boolean isAtLeastNougat() {
        return atLeast(Build.VERSION_CODES.N);
    }

    /** Zoned ISO-8601 timestamps parse reliably from API 24. */
    public static boolean supportsFullIsoParsing() {
        return isAtLeastNougat();
    }

    public static boolean isOreoOrLater() {
        return atLeast(Build.VERSION_CODES.O);
    }

    public static boolean supportsNotificationChannels() {
        return isOreoOrLater();
    }

    public static boolean isAtLeastOreo() {
        return isOreoOrLater();
    }

    public static boolean isOreoOrAbove() {
        return isOreoOrLater();
    }

    /** The CALL_LOG permission group came with API 28. */
    public static boolean isCallLogGroupSupported() {
        return atLeast(Build.VERSION_CODES.P);
    }

    public static boolean isAtLeastQ() {
        return atLeast(Build.VERSION_CODES.Q);
    }

    /** From API 29 the device id is not given to ordinary apps. */
    public static boolean restrictsDeviceId() {
        return isAtLeastQ();
    }
}
