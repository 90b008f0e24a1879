package com.galnonix.phonenumberlibrary;

import android.text.TextUtils;

import com.galnonix.phonenumberlibrary.country.CountryCodeUtility;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

/**
 * Static checks that decide whether a number already carries a country code.
 */
public class PhoneNumberHelper {

    /**
     * Attempts to parse the given raw number string and identify the valid country code
     * @param number {@link PhoneNumber} instance to parse
     * @return identified country code, or -1 if none was identified
     */
    static int detectCountryCode(PhoneNumber number) {
        try {

            // The international prefix is stripped before a "+" is added, so the number can be
            // parsed with an empty region.
            String phoneNumber = "+" + com.galnonix.phonenumberlibrary.country.PhoneNumberFormatter.stripInternationalPrefix(number.getCleanNumber());

            // With an empty default region, parsing depends on the leading plus. Anything
            // unparseable throws and ends at -1.
            com.google.i18n.phonenumbers.Phonenumber.PhoneNumber phoneNumberObject = PhoneNumberUtil.getInstance().parse(phoneNumber, "");
            // The national number is a long, so leading zeros are lost. Example: code 49 and
            // national 301234567 give "49301234567".
            String numberString =  "" + phoneNumberObject.getCountryCode() + phoneNumberObject.getNationalNumber();

            // See if the number actually contains country code
            if (numberString.length() >= CountryCodeUtility.getCodeLength(phoneNumberObject.getCountryCode())) {
                // Returned only when the code plus national digits reach the length
                // CountryCodeUtility gives for that code.
                return phoneNumberObject.getCountryCode();
            }

        } catch (NumberParseException e) {
            // Nothing to do
        }
        // -1 covers both a parse failure and a number too short for its detected code.
        return -1;
    }

    /**
     * Indicates whether the given number needs to be prefixed with country calling code
     *
     * @param number {@link PhoneNumber} instance to test
     * @param overrideCodeString country code provided explicitly as string
     * @return true if the number should be prefixed, false otherwise
     */
    static boolean needsCountryPrefix(PhoneNumber number, String overrideCodeString) {
        // 1. Check whether phone number is significantly long
        if (!com.galnonix.phonenumberlibrary.country.PhoneNumberFormatter.isLongNumber(number.getCleanNumber()) || number.isShortNumber()) {
            // Numbers that are not long enough, or are short numbers, never get a prefix, whatever
            // the override says.
            return false;
        }

        // 2. Check if we can identify a valid country code for the number, to determine the correct length
        int phoneNumberCountryCode = PhoneNumberHelper.detectCountryCode(number);
        // -1 is the "no country code detected" sentinel from detectCountryCode.
        if (phoneNumberCountryCode == -1) {
            // 3. If not - use the override value
            if (TextUtils.isEmpty(overrideCodeString)) {
                // No override is available
                return false;
            }

            int parsedOverrideCountryCode = CountryCodeUtility.parseCountryCode(overrideCodeString);
            int countryCodeNumberLength = CountryCodeUtility.getCodeLength(parsedOverrideCountryCode);

            // Counts the override code's digits plus the clean number. Example: override 44 and
            // clean "2071234567" give 12 digits, which are compared with getCodeLength(44).
            return (parsedOverrideCountryCode + number.getCleanNumber()).length() >= countryCodeNumberLength;
        } else {
            int countryCodeNumberLength = CountryCodeUtility.getCodeLength(phoneNumberCountryCode);
            // With a detected code, a prefix is needed only when the clean number is shorter than
            // that code's length.
            return number.getCleanNumber().length() < countryCodeNumberLength;
        }
    }
}
