/*
 * Exposes one SharedPreferences entry as LiveData. While observers are active it pushes the
 * current value and listens for changes to that key. When inactive it stops listening, and the
 * next activation reads the value again, so changes made in between still arrive. The
 * single-argument constructor uses the app's default preferences.
 */
package com.galnonix.oip.dataprovider.preferences;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.lifecycle.LiveData;

import com.galnonix.oip.dataprovider.DataProvider;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class LiveSharedPreferences<T> extends LiveData<T> {

    private final SharedPreferences sharedPreferences;
    private final String preferenceKey;
    /**
     * Kept in a field so the same instance is registered and unregistered; a different listener
     * object would leave the first one registered.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener listener;

    public LiveSharedPreferences(SharedPreferences sharedPreferences, String preferenceKey) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        Intrinsics.checkNotNullParameter(preferenceKey, "preferenceKey");
        this.sharedPreferences = sharedPreferences;
        this.preferenceKey = preferenceKey;

        SharedPreferences.OnSharedPreferenceChangeListener changeListener =
                new SharedPreferences.OnSharedPreferenceChangeListener() {
                    @Override
                    public final void onSharedPreferenceChanged(
                            SharedPreferences sharedPreferences, String key) {
                        // Changes to other keys are ignored. On a match, the value is read again
                        // from the preferences passed to the callback.
                        if (Intrinsics.areEqual(key, preferenceKey)) {
                            LiveSharedPreferences<T> liveSharedPreferences = LiveSharedPreferences.this;
                            Intrinsics.checkNotNullExpressionValue(sharedPreferences,
                                    "sharedPreferences");
                            liveSharedPreferences.setValue(liveSharedPreferences.get(sharedPreferences,
                                    LiveSharedPreferences.this.preferenceKey));
                        }
                    }
                };
        listener = changeListener;
    }

    @Override
    protected void onActive() {
        super.onActive();
        // Set before registering, so an observer receives the current value at once even if the
        // preference never changes.
        this.setValue(this.get(this.sharedPreferences, this.preferenceKey));
        this.sharedPreferences.registerOnSharedPreferenceChangeListener(this.listener);
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        this.sharedPreferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public final <T> T get(SharedPreferences sharedPreferences, String key) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        Intrinsics.checkNotNullParameter(key, "key");
        // Reads through getAll, so a missing key gives null, and the stored value's type is not
        // checked until the caller uses it as T.
        return (T) sharedPreferences.getAll().get(key);
    }

    public LiveSharedPreferences(SharedPreferences sharedPreferences, String key, int i , DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 0 of i being set selects the default preferences and ignores the passed ones.
        this((i & 1) != 0 ? LiveSharedPreferences.defaultPreferences() : sharedPreferences, key);
    }

    private static SharedPreferences defaultPreferences() {
        // Uses the DataProvider application context, which gives the app's default shared
        // preferences file.
        DataProvider instance = DataProvider.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "DataProvider.getInstance()");
        SharedPreferences preferences =
                PreferenceManager.getDefaultSharedPreferences(instance.getApplicationContext());
        Intrinsics.checkNotNullExpressionValue(preferences,
                "PreferenceManager.getDef…licationContext\n        )");
        return preferences;
    }

    public LiveSharedPreferences(String preferenceKey) {
        // Passes null preferences with bit 0 set, so defaultPreferences supplies them.
        this(null, preferenceKey, 1, null);
    }
}
