/*
 * Keeps two boolean flags per tooltip key in a private SharedPreferences file, one for shown and
 * one for dismissed. A tooltip counts as showable only while neither flag is set. The other
 * methods are alternative names that forward to shouldShow, markShown or markDismissed.
 */
package com.galnonix.android.viewutil;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers, per tooltip key, that a tooltip was shown or dismissed, so a one-time tooltip is not
 * shown again across launches.
 */
public class TooltipPreferenceStore {
    private static final String PREFERENCES_NAME = "tooltip_preferences";
    /**
     * Appended to the caller's key, so key "intro" uses the entries "intro_shown" and
     * "intro_dismissed".
     */
    private static final String SHOWN = "_shown";
    private static final String DISMISSED = "_dismissed";

    private final SharedPreferences preferences;

    public TooltipPreferenceStore(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public boolean shouldShow(String key) {
        // Either flag alone hides the tooltip; a key with no stored entries reads both as false
        // and is shown.
        return !preferences.getBoolean(key + SHOWN, false) && !preferences.getBoolean(key + DISMISSED, false);
    }

    public void markShown(String key) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // shouldShow right after already returns false.
        preferences.edit().putBoolean(key + SHOWN, true).apply();
    }

    public void markDismissed(String key) {
        preferences.edit().putBoolean(key + DISMISSED, true).apply();
    }

    public boolean shouldShowTooltip(String key) {
        return shouldShow(key);
    }

    public void markTooltipShown(String key) {
        markShown(key);
    }

    public void onTooltipShown(String key) {
        markShown(key);
    }

    public void markAsShown(String key) {
        markShown(key);
    }

    public void markTooltipDismissed(String key) {
        markDismissed(key);
    }

    public void onTooltipDismissed(String key) {
        markDismissed(key);
    }
}
