package com.galnonix.phonenumberlibrary;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnonix.phonenumberlibrary.country.CountryCodeUtility;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.Locale;

/**
 * PhoneNumberFormatter performs the transformation of a {@link PhoneNumber} to string based on an integer format value
 */
class PhoneNumberFormatter implements Parcelable {
    /**
     * Parcelable requires this public static CREATOR. No state is written, so unparcelling always
     * yields a fresh formatter with nothing restored.
     */
    public static final Creator<PhoneNumberFormatter> CREATOR = new Creator<PhoneNumberFormatter>() {
        @Override
        public PhoneNumberFormatter createFromParcel(Parcel in) {
            return new PhoneNumberFormatter(in);
        }

        @Override
        public PhoneNumberFormatter[] newArray(int size) {
            return new PhoneNumberFormatter[size];
        }
    };

    PhoneNumberFormatter() {

    }

    /**
     * Reads nothing because writeToParcel writes nothing. A field added later must be written and
     * read back in the same order in both places.
     */
    protected PhoneNumberFormatter(Parcel in) {
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Format the given {@link PhoneNumber} to string based on the format identified by the given value
     *
     * @param number {@link PhoneNumber} instance to format
     * @param format integer value of the format to apply
     * @return A string representation of the {@link PhoneNumber} in specified format
     */
    String formatNumber(PhoneNumber number, int format) {
        // Only formats 0, 3, 4 and 5 set this and fall through to the parse-and-format step below.
        // Every other case returns or throws inside the switch.
        PhoneNumberUtil.PhoneNumberFormat phoneNumberFormat;

        // Accepts format codes 0 through 8. Any other value throws, so callers must keep to that
        // range.
        switch (format) {
            case 0:
                phoneNumberFormat = PhoneNumberUtil.PhoneNumberFormat.E164;
                break;
            case 1:
                // Starts from the format-0 string, not from the raw number.
                return PhoneNumberUtil.normalizeDigitsOnly(number.getFormattedNumber(0));
            case 2:
                // Removes the first occurrence of the country code's digits from the format-1
                // string, wherever it appears. The code is all digits, so as a regex it matches
                // literally.
                return number.getFormattedNumber(1).replaceFirst("" + number.getCountry().getCountryCode(), "");
            case 3:
                phoneNumberFormat = PhoneNumberUtil.PhoneNumberFormat.INTERNATIONAL;
                break;
            case 4:
                phoneNumberFormat = PhoneNumberUtil.PhoneNumberFormat.NATIONAL;
                break;
            case 5:
                phoneNumberFormat = PhoneNumberUtil.PhoneNumberFormat.RFC3966;
                break;
            case 6:
                // Works on the raw text with no parsing, so it never fails on input that cannot be
                // parsed.
                return com.galnonix.phonenumberlibrary.country.PhoneNumberFormatter.stripInternationalPrefix(number.getRawNumber());
            case 7:
                // Removes every "*67" in the raw text, not only a leading one. An empty result is
                // possible.
                return number.getRawNumber().replace("*67", "");
            case 8:
                // Valid numbers keep the raw text exactly as typed.
                if (number.isValid()) {
                    return number.getRawNumber();
                }

                // Replace the leading plus of the first format with the "00" prefix
                String phoneNumber = number.getFormattedNumber(0);
                // The plus is escaped because replaceFirst takes a regex. Example: "+442071234567"
                // becomes "00442071234567".
                return phoneNumber.startsWith("+") ? phoneNumber.replaceFirst("\\+", "00") : phoneNumber;
            default:
                throw new UnsupportedOperationException("Phone number format is not supported: " + format);
        }

        // The switch reaches this only after setting phoneNumberFormat.
        try {
            String phoneNumberToFormat = toDialableNumber(number);
            // The region code is used only when the text has no leading plus. A plus-prefixed
            // number is parsed by its own country code.
            Phonenumber.PhoneNumber parsedNumber = PhoneNumberUtil.getInstance().parse(phoneNumberToFormat, number.getCountry().getRegionCode());
            return PhoneNumberUtil.getInstance().format(parsedNumber, phoneNumberFormat);
        } catch (NumberParseException e) {
            // A parse failure returns the raw text unchanged, so these formats always return a
            // string.
            return number.getRawNumber();
        }
    }

    /**
     * Accept a {@link PhoneNumber} instance and return its clean number, prefixed with a plus where it carries a country code
     * @param number {@link PhoneNumber} instance to parse
     * @return string unformatted digits
     */
    private String toDialableNumber(PhoneNumber number) {
        // Defaults to the clean number with no plus. The region code is then applied when it is
        // parsed.
        String textToFormat = number.getCleanNumber();
        // A plus is added when the raw text already had one, or when the clean number starts with
        // the country code's digits and is at least the length CountryCodeUtility gives for that
        // code.
        if (number.getRawNumber().startsWith("+")
                || (number.getCleanNumber().startsWith("" + number.getCountry().getCountryCode())
                && number.getCleanNumber().length() >= CountryCodeUtility.getCodeLength(number.getCountry().getCountryCode()))) {

            textToFormat = "+" + number.getCleanNumber();

        } else {
            // Add a plus to US numbers that are neither in region nor valid
            String usSimCountryCode = Locale.US.getCountry();
            // Locale.US.getCountry() is "US". This branch applies only to raw text starting with
            // "1" in that region.
            if (number.getRawNumber().startsWith("1") && number.getCountry().getRegionCode().equals(usSimCountryCode)) {
                if (!number.isInRegion()) {
                    if (!number.isValid()) {
                        textToFormat = "+" + number.getCleanNumber();
                    }
                }
            }
        }
        // The result is either the clean number or "+" plus the clean number; no other prefix is
        // produced.
        return textToFormat;
    }


}
