/*
 * Number helpers for call routing. Emergency detection uses libphonenumber's ShortNumberInfo.
 * International-call detection and normalization strip a prefix string read from the
 * configuration's default caller id, then compare country calling codes. The country ISO comes
 * from the configuration, then the geocoder, then the clicked number.
 */
package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.galnonix.call.library.configuration.CallId;
import com.galnonix.call.library.configuration.DelegatingUserInfoProvider;
import com.galnonix.call.library.configuration.CallConfiguration;
import com.galnonix.phonenumberlibrary.PhoneNumberCache;
import com.galnonix.phonenumberlibrary.country.CountryCodeUtility;
import com.galnonix.utilitylibrary.location.LocationHelper;
import com.galnonix.utilitylibrary.logging.Logger;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.google.i18n.phonenumbers.ShortNumberInfo;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Phone number related utility.
 */
public class PhoneNumberUtility {

    private static final String TAG = "PhoneNumberUtility";

    /**
     * Returns true only when the number is an emergency number for the region and its expected
     * cost there is TOLL_FREE; a missing region or a parse failure gives false.
     */
    public static boolean isEmergencyNumber(Context context, CallId callId, String clickedNumber) {
        String phoneNumber = callId.getFormattedNumber(0);
        // Only this path is upper-cased; the ISO from CountryCodeUtility is used as returned.
        String countryCode = getCountryCode(context);
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = CountryCodeUtility.getCountryIso(context, clickedNumber);
            if (TextUtils.isEmpty(countryCode)) {
                Log.d(TAG, "Cannot obtain country code. Mdn: " + clickedNumber);
                return false;
            }
        } else {
            countryCode = countryCode.toUpperCase(Locale.getDefault());
        }
        ShortNumberInfo phoneUtil = ShortNumberInfo.getInstance();
        PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
        try {
            // parse throws NumberParseException for numbers it cannot read, which lands in the
            // catch and yields false before the emergency test runs.
            Phonenumber.PhoneNumber phoneNumberProto = phoneNumberUtil.parse(phoneNumber, countryCode);
            if (phoneUtil.isEmergencyNumber(phoneNumber, countryCode)) {
                return phoneUtil.getExpectedCostForRegion(phoneNumberProto, countryCode) == ShortNumberInfo.ShortNumberCost.TOLL_FREE;
            }

            return false;
        } catch (NumberParseException e) {
            Log.e(TAG, "Cannot parse number while testing if it is emergency: " + phoneNumber, e);
            return false;
        }
    }

    public static String normalizeNumber(String phoneNumber, boolean isInternational) {
        // The length of the parsed number's country code is the minimum length hasCountryPrefix
        // requires.
        int codeLength = CountryCodeUtility.getCodeLength(PhoneNumberCache.getOrParse(phoneNumber).getParsedNumber().getCountryCode());
        boolean countryPrefix = hasCountryPrefix(phoneNumber, codeLength);
        // Example: if the prefix were "00" and the call international, "004930123" becomes
        // "+4930123"; domestic numbers, and numbers without the prefix, come back unchanged.
        if (!TextUtils.isEmpty(phoneNumber) && countryPrefix && phoneNumber.length() > 2 && isInternational) {
            return "+" + phoneNumber.substring(getCountryPrefix().length());
        }
        return phoneNumber;
    }

    //Checks if the number belongs to a country other than the current one
    public static boolean isInternationalCall(Context context, CallId callId, boolean isWakeupResolved) {
        String phoneNumber = callId.getFormattedNumber(1);
        int numberCountryCode = CountryCodeUtility.getCountryCodeFromNumber(phoneNumber);
        String strippedPrefixNumber = stripCountryPrefix(phoneNumber);
        // Gives up early only when the stripped number is no longer than the country code and is
        // also short, has an invalid code, or does not start with that code.
        if (strippedPrefixNumber.length() <= CountryCodeUtility.getCodeLength(numberCountryCode) && (callId.isShortNumber()
                || CountryCodeUtility.isValidCountryCode(numberCountryCode) == false || strippedPrefixNumber.startsWith(String.valueOf(numberCountryCode)) == false)) {
            return false;
        }

        int currentCountryCode = -1;
        // With isWakeupResolved the network country is tried first. Otherwise, or when that code
        // is unknown (-1), the code is derived from the user's own number.
        if (isWakeupResolved) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            currentCountryCode = CountryCodeUtility.getCountryCode(tm.getNetworkCountryIso());
        }

        if (currentCountryCode == -1) {
            currentCountryCode = CountryCodeUtility.getCountryCodeFromNumber(DelegatingUserInfoProvider.getInstance().getUserId());
        }

        if (currentCountryCode == -1){
            return false; //current country code is unknown
        }

        // Example: with current code 1 and stripped "+4930123", the '+' is dropped and the first
        // digit "4" parses to 4. That differs from 1, so the call is international. Only as many
        // digits as the current code has are compared.
        strippedPrefixNumber = strippedPrefixNumber.startsWith("+")?strippedPrefixNumber.substring(1, strippedPrefixNumber.length()) : strippedPrefixNumber;
        try {
            int destinationCountryCode = Integer.parseInt(strippedPrefixNumber.substring(0, String.valueOf(currentCountryCode).length()));
            if (destinationCountryCode != currentCountryCode) {
                return true;
            }
        } catch (NumberFormatException | StringIndexOutOfBoundsException nfe) {
            // A number shorter than the current code, or with non-digits in that span, ends here
            // and counts as not international.
            Log.d(TAG, "Try to parse invalid number: " + strippedPrefixNumber);
        }

        return false;
    }

    private static String stripCountryPrefix(String phoneNumber) {
        int codeLength = CountryCodeUtility.getCodeLength(PhoneNumberCache.getOrParse(phoneNumber).getParsedNumber().getCountryCode());
        boolean countryPrefix = hasCountryPrefix(phoneNumber, codeLength);

        // Unlike normalizeNumber, this strips the prefix without adding '+' and regardless of any
        // international flag.
        if (!TextUtils.isEmpty(phoneNumber) && countryPrefix && phoneNumber.length() > 2) {
            String countryPrefixString = getCountryPrefix();
            if (!TextUtils.isEmpty(countryPrefixString)) {
                return phoneNumber.substring(countryPrefixString.length());
            }
        }

        return phoneNumber;
    }

    private static boolean hasCountryPrefix(String phoneNumber, int minLength) {
        String countryPrefix = getCountryPrefix();
        // An empty prefix string never counts as present.
        return !TextUtils.isEmpty(countryPrefix) && phoneNumber.startsWith(countryPrefix) && phoneNumber.length() >= minLength;
    }

    private static String getCountryPrefix() {
        return CallConfiguration.getInstance().getDefaultCallerId();
    }

    /**
     * Returns two-letter country code from the configuration,
     * or from the geocoder when the configuration has none.
     */
    private static String getCountryCode(Context context) {
        // Geocoder.getFromLocation throws IOException when the lookup service fails and
        // IllegalArgumentException for out-of-range coordinates; both are logged and fall back to
        // the configuration.
        try {
            String countryCode = CallConfiguration.getInstance().getCountryIso(context);
            if (TextUtils.isEmpty(countryCode) == false) {
                return countryCode;
            }

            LocationHelper locationHelper = new LocationHelper(context);
            if (locationHelper.isLocationAvailable()) {
                Geocoder gcd = new Geocoder(context, Locale.getDefault());
                List<Address> addresses = gcd.getFromLocation(locationHelper.getLatitude(), locationHelper.getLongitude(), 1);
                // At most one address is requested, so only the first result's country code is
                // used.
                if (addresses != null && addresses.size() > 0) {
                    countryCode = addresses.get(0).getCountryCode();
                    return countryCode;
                }
            }

        } catch (IllegalArgumentException e) {
            Logger.reportNonFatal("PhoneNumberUtility", "Error during getting country code from server", e);
        } catch (IOException e) {
            Logger.logErrorDetails("PhoneNumberUtility", "Error during getting country code from server", e);
        }
        // Reached when the configuration value was empty and no geocoder result was found, so the
        // configuration is read again.
        return CallConfiguration.getInstance().getCountryIso(context);
    }
}
