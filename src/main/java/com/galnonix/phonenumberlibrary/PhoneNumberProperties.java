/*
 * Static checks that classify a phone number string: feature and MMI codes by their prefix and
 * suffix, letters, blank or listed special values, and valid short numbers via libphonenumber. The
 * only shared state is the special-code set.
 */
package com.galnonix.phonenumberlibrary;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.ShortNumberInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * Provides access to number properties
 */
class PhoneNumberProperties {
    // Numbers treated like blank ones
    static private Set<String> specialCodes = new HashSet<>();

    static {
        // Only these exact strings match, so "-10" or " -1" are not special.
        specialCodes.add("-1");
        specialCodes.add("-2");
    }

    static boolean isFeatureCode(String number) {
        return !TextUtils.isEmpty(number) && (number.startsWith("*") || number.startsWith("#"));
    }

    static boolean isShortNumber(String normalizedNumber, @Nullable String countryCode) {
        // With no region to parse against, the result is false without parsing.
        if (!TextUtils.isEmpty(countryCode)) {

            try {
                PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                Phonenumber.PhoneNumber phoneNumber = phoneUtil.parse(normalizedNumber, countryCode);
                return ShortNumberInfo.getInstance().isValidShortNumber(phoneNumber);
            } catch (NumberParseException e) {
                Log.w("PhoneNumberProperties", "isShortNumber: " + e.getMessage() + " " + normalizedNumber);
                // A number that fails to parse is logged and reported as not short.
                return false;
            }
        } else {
            return false;
        }
    }

    static boolean containsLetters(String number) {
        // A single letter anywhere counts, so "1-800-FLOWERS" returns true.
        return number.matches(".*[a-zA-Z]+.*");
    }

    static boolean isBlankOrSpecial(String number) {
        return TextUtils.isEmpty(number) || specialCodes.contains(number);
    }

    static boolean isMmiCode(String number) {
        // "*#06#" passes, and it also passes isFeatureCode because it starts with "*".
        return !TextUtils.isEmpty(number) && number.startsWith("*") && number.endsWith("#");
    }
}
