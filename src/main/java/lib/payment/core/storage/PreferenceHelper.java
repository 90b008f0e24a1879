/*
 * Wraps one SharedPreferences file named at construction. initialize opens it in private mode
 * through the application context; before that, every read returns its default and every write,
 * clear included, does nothing. Writes go through apply. The static mask methods replace the
 * passed default with null, an empty string or an empty set when bit 2 of the mask is set.
 */
package lib.payment.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * A named SharedPreferences file. Until initialize runs, reads give the defaults and writes are
 * dropped. The static forms with a mask are the callers' calls with the default left out.
 */
public class PreferenceHelper {

    private final String fileName;
    /**
     * Null until initialize runs, which is why each method checks it before use.
     */
    public SharedPreferences sharedPreferences;

    protected PreferenceHelper(String fileName) {
        this.fileName = fileName;
    }

    public final void initialize(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public final String get(String key, String defaultValue) {
        return sharedPreferences == null ? defaultValue : sharedPreferences.getString(key, defaultValue);
    }

    public final long get(String key, long defaultValue) {
        return sharedPreferences == null ? defaultValue : sharedPreferences.getLong(key, defaultValue);
    }

    public final String getString(String key, String defaultValue) {
        return get(key, defaultValue);
    }

    /**
     * The stored set is copied, so callers can change the result without touching what
     * SharedPreferences holds. A missing key returns the default object itself, not a copy.
     */
    public final Set<String> getStringSet(String key, Set<String> defaultValue) {
        if (sharedPreferences == null) return defaultValue;
        Set<String> stored = sharedPreferences.getStringSet(key, null);
        return stored == null ? defaultValue : new HashSet<>(stored);
    }

    public final void put(String key, String value) {
        // apply updates memory at once and writes to disk later, so a read right after a put
        // already sees the new value.
        if (sharedPreferences != null) sharedPreferences.edit().putString(key, value).apply();
    }

    public final void put(String key, long value) {
        if (sharedPreferences != null) sharedPreferences.edit().putLong(key, value).apply();
    }

    public final void save(String key, String value) {
        put(key, value);
    }

    public final void putString(String key, String value) {
        put(key, value);
    }

    public final void putStringSet(String key, Set<String> value) {
        if (sharedPreferences != null) sharedPreferences.edit().putStringSet(key, value).apply();
    }

    public final void clear() {
        if (sharedPreferences != null) sharedPreferences.edit().clear().apply();
    }

    public static String getOrNull(PreferenceHelper helper, String key, String defaultValue, int mask, Object marker) {
        // For example, mask 2 with default "x" reads the key with a null default, so a missing key
        // gives null; mask 0 keeps "x" as the default.
        return helper.get(key, (mask & 2) != 0 ? null : defaultValue);
    }

    public static String getString$default(PreferenceHelper helper, String key, String defaultValue, int mask, Object marker) {
        return helper.get(key, (mask & 2) != 0 ? "" : defaultValue);
    }

    public static Set<String> getStringSet$default(PreferenceHelper helper, String key, Set<String> defaultValue, int mask, Object marker) {
        return helper.getStringSet(key, (mask & 2) != 0 ? new HashSet<>() : defaultValue);
    }
}
