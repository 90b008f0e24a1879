/*
 * Parses each distinct number string once with the shared default region and returns the same
 * PhoneNumber for later requests of that string.
 */
package com.galnonix.phonenumberlibrary;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Provides a cache for {@link PhoneNumber} instances.
 */
public final class PhoneNumberCache {
    private static final ConcurrentHashMap<String, PhoneNumber> numberCache = new ConcurrentHashMap<>();

    /**
     * Every parse here uses this region.
     */
    private static String defaultRegion = "";

    public static PhoneNumber getOrParse(String number) {
        if (number == null) {
            // Null and the empty string share one cache entry.
            number = "";
        }

        if (numberCache.containsKey(number)) {
            return numberCache.get(number);
        }

        PhoneNumber parsedNumber = new PhoneNumber(number, defaultRegion);

        numberCache.put(number, parsedNumber);

        return parsedNumber;
    }
}
