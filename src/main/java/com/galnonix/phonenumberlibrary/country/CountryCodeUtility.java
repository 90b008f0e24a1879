package com.galnonix.phonenumberlibrary.country;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;

/**
 * Country calling codes and regions, from libphonenumber's metadata. -1 stands for an unknown code
 * and "" for an unknown region.
 */
public final class CountryCodeUtility {

    private static final String UNKNOWN_REGION = "ZZ";

    private CountryCodeUtility() {
    }

    /** Calling code of an ISO region such as "GB" (44), or -1. */
    public static int getCountryCode(String countryIso) {
        if (TextUtils.isEmpty(countryIso)) {
            return -1;
        }
        int code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(countryIso.toUpperCase(Locale.ROOT));
        return code == 0 ? -1 : code;
    }

    /** Main region of a calling code (44 gives "GB"), or "". */
    public static String getRegionCode(int countryCode) {
        String region = PhoneNumberUtil.getInstance().getRegionCodeForCountryCode(countryCode);
        return UNKNOWN_REGION.equals(region) ? "" : region;
    }

    public static boolean isValidCountryCode(int countryCode) {
        return !getRegionCode(countryCode).isEmpty();
    }

    /**
     * Length of a full number with this calling code: the code's digits plus the national number
     * of the region's example number (44 gives 2 + 10). Integer.MAX_VALUE for an unknown code.
     */
    public static int getCodeLength(int countryCode) {
        if (!isValidCountryCode(countryCode)) {
            return Integer.MAX_VALUE;
        }
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        String region = getRegionCode(countryCode);
        Phonenumber.PhoneNumber example = PhoneNumberUtil.REGION_CODE_FOR_NON_GEO_ENTITY.equals(region)
                ? util.getExampleNumberForNonGeoEntity(countryCode) : util.getExampleNumber(region);
        int nationalLength = example == null ? 0 : util.getNationalSignificantNumber(example).length();
        return String.valueOf(countryCode).length() + nationalLength;
    }

    /**
     * The calling code at the front of a digit string ("441234567" gives 44), or of an ISO region
     * ("GB" gives 44); -1 when there is none.
     */
    public static int parseCountryCode(String value) {
        if (TextUtils.isEmpty(value)) {
            return -1;
        }
        if (value.matches("[A-Za-z]{2}")) {
            return getCountryCode(value);
        }
        String digits = PhoneNumberUtil.normalizeDigitsOnly(value);
        // Calling codes are 1 to 3 digits and none is the start of another.
        for (int length = 1; length <= 3 && length <= digits.length() && digits.charAt(0) != '0'; length++) {
            int code = Integer.parseInt(digits.substring(0, length));
            if (isValidCountryCode(code)) {
                return code;
            }
        }
        return -1;
    }

    /** The calling code a number starts with, after a "+" or "00" prefix; -1 when there is none. */
    public static int getCountryCodeFromNumber(String number) {
        if (TextUtils.isEmpty(number)) {
            return -1;
        }
        String digits = number.trim();
        if (digits.startsWith("+")) {
            digits = digits.substring(1);
        } else if (digits.startsWith("00")) {
            digits = digits.substring(2);
        }
        return parseCountryCode(PhoneNumberUtil.normalizeDigitsOnly(digits));
    }

    /**
     * The ISO region that the given value names: an ISO code as is (upper case), the region of the
     * calling code a number starts with, else the device's network or SIM country; "" when none.
     */
    public static String getCountryIso(Context context, String isoOrNumber) {
        if (isoOrNumber != null && isoOrNumber.matches("[A-Za-z]{2}")) {
            return isoOrNumber.toUpperCase(Locale.ROOT);
        }
        String region = getRegionCode(getCountryCodeFromNumber(isoOrNumber));
        if (!region.isEmpty()) {
            return region;
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony == null) {
            return "";
        }
        String iso = telephony.getNetworkCountryIso();
        if (TextUtils.isEmpty(iso)) {
            iso = telephony.getSimCountryIso();
        }
        return iso == null ? "" : iso.toUpperCase(Locale.ROOT);
    }
}
