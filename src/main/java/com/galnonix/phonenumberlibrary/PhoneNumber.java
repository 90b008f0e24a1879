/*
 * Wraps a trimmed raw number and the region it was received from, and answers classification
 * questions (empty, emergency, private, short, private-prefixed, valid, in region). Each answer is
 * worked out once and kept in a nullable Boolean. getCleanNumber, getCountry and
 * getFormattedNumber build on those flags and are cached as well, the formatted strings per style
 * in a SparseArray. Parceling writes every cached value, which forces each one to be computed
 * first, and the Parcel constructor restores them so the copy needs no recomputation. equals and
 * hashCode compare the derived flags, the style-0 format and the country rather than the raw text.
 */
package com.galnonix.phonenumberlibrary;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.galnonix.phonenumberlibrary.country.CountryCodeUtility;
import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

/**
 * Phone number whose properties and formats are computed lazily and cached.
 */
public class PhoneNumber implements Parcelable {
    /**
     * Formatted strings keyed by format style, filled only by getFormattedNumber for numbers that
     * reach the formatter.
     */
    private final SparseArray<String> formattedCache;
    private final PhoneNumberFormatter formatter;

    private final String rawNumber;
    private final String regionCode;
    /**
     * cleanNumber, country and the Boolean caches start null, meaning not yet computed; each is
     * set on first use and never reset, since rawNumber and regionCode are final.
     */
    @Nullable
    private String cleanNumber;
    @Nullable
    private Country country;

    // Cache
    @Nullable
    private Boolean privatePrefixedCache;
    @Nullable
    private Boolean shortNumberCache;
    @Nullable
    private Boolean emptyCache;
    @Nullable
    private Boolean emergencyNumberCache;
    @Nullable
    private Boolean privateNumberCache;
    @Nullable
    private Boolean validCache;
    @Nullable
    private Boolean inRegionCache;

    public PhoneNumber(@Nullable String rawNumber, String fromCountryIso) {
        // Never null: null becomes empty text and surrounding whitespace is trimmed, so " 555 1234
        // " is stored as "555 1234".
        this.rawNumber = (rawNumber == null ? "" : rawNumber).trim();
        this.regionCode = fromCountryIso;
        this.formattedCache = new SparseArray<>();
        this.formatter = new PhoneNumberFormatter();
    }

    /**
     * @return the phone number which is provided, trimmed.
     */
    public String getRawNumber() {
        return rawNumber;
    }

    /**
     * @return the raw number for empty, emergency, private or private-prefixed numbers, otherwise its normalized form.
     */
    public String getCleanNumber() {
        if (cleanNumber == null) {
            // Numbers flagged here keep their raw text and the rest keep only digits, so "(555)
            // 123-4567" becomes "5551234567". Short numbers are not in this list and are
            // normalized.
            if (isEmpty() || isEmergencyNumber() || isPrivateNumber() || isPrivatePrefixed()) {
                cleanNumber = rawNumber;
            } else {
                cleanNumber = PhoneNumberUtil.normalizeDigitsOnly(rawNumber);
            }
        }

        return cleanNumber;
    }

    /**
     * Return formatted number according to the style
     */
    public String getFormattedNumber(int formatStyle) {
        // Flagged numbers return their raw text without touching the cache, and short numbers
        // reach the formatter only for style 7.
        if (isEmpty() || isEmergencyNumber() || isPrivateNumber() || (isShortNumber() && formatStyle != 7)) {
            return rawNumber;
        }

        String cached = formattedCache.get(formatStyle, null);
        if (cached != null) {
            return cached;
        }

        String formatted = formatter.formatNumber(this, formatStyle);
        formattedCache.put(formatStyle, formatted);
        return formatted;
    }

    /**
     * format number for dialing
     *
     * @param context Android context
     * @param countryIso Country ISO used when the number has no region of its own
     * @return formatted number ready for dialing
     */
    public String formatForDialing(Context context, String countryIso) {
        String country;

        // A number without a region, such as an empty, emergency, private or short one, falls back
        // to the country ISO derived from countryIso.
        if (getCountry().getRegionCode().equals("")) {
            country = CountryCodeUtility.getCountryIso(context, countryIso);
        } else {
            country = getCountry().getRegionCode();
        }

        AsYouTypeFormatter formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(country);
        formatter.clear();

        String formattedNumber = "";
        String numberStr = getRawNumber();

        // Only all-digit raw text can get a leading "+": it does when the text is at least as long
        // as getCodeLength reports for the region's code and doesn't start with 0, so its leading
        // digits are treated as a country code. If getCodeLength gave 11, "15551234567" would be
        // dialed as "+15551234567" while "05551234567" keeps its national form.
        if (TextUtils.isDigitsOnly(numberStr)) {
            numberStr = getCleanNumber();
            int countryCode = CountryCodeUtility.getCountryCode(country);
            if (getRawNumber().startsWith("+") || (getRawNumber().length() >= CountryCodeUtility.getCodeLength(countryCode) && !getRawNumber().startsWith("0"))) {
                numberStr = "+" + numberStr;
            }
        }

        // The formatter returns the whole text so far after each character, so the last return is
        // the result; when numberStr has no characters the method returns formattedNumber
        // unchanged from its initial value.
        for (int i = 0; i < numberStr.length(); i++) {
            formattedNumber = formatter.inputDigit(numberStr.charAt(i));
        }
        return formattedNumber;
    }

    /**
     * @return the country of this number, created on first use from the number and the provider region.
     */
    public Country getCountry() {
        if (country == null) {
            // Built once on first call, from this number's flags and the region it was received
            // from.
            country = new Country(this, regionCode);
        }
        return country;
    }

    /**
     * @return true if the number is not empty, not short, not private and the clean number passes the region check.
     */
    public boolean isValid() {
        if (validCache == null) {
            // Because && short-circuits, the clean number and the final PhoneNumberProperties
            // check run only when the first three tests pass.
            validCache = !isEmpty() && !isShortNumber() && !isPrivateNumber() && PhoneNumberProperties.isShortNumber(getCleanNumber(), regionCode);
        }

        return validCache;
    }

    /**
     * @return true if the number is an emergency number.
     */
    public boolean isEmergencyNumber() {
        if (emergencyNumberCache == null) {
            emergencyNumberCache = PhoneNumberProperties.isBlankOrSpecial(rawNumber);
        }
        return emergencyNumberCache;
    }

    /**
     * Checks whether raw number is empty or not.
     */
    public boolean isEmpty() {
        if (emptyCache == null) {
            // Whitespace-only input counts as empty because the constructor trimmed it.
            emptyCache = TextUtils.isEmpty(rawNumber);
        }
        return emptyCache;
    }

    /**
     * @return true if the number is a private number.
     */
    public boolean isPrivateNumber() {
        if (privateNumberCache == null) {
            privateNumberCache = PhoneNumberProperties.containsLetters(rawNumber);
        }
        return privateNumberCache;
    }

    public boolean isShortNumber() {
        if (shortNumberCache == null) {
            shortNumberCache = PhoneNumberProperties.isFeatureCode(rawNumber);
        }
        return shortNumberCache;
    }

    /**
     * @return true if the raw number is valid for the number's own region, or for the provider region if
     * the number has none.
     */
    public boolean isInRegion() {
        if (inRegionCache == null) {
            String regionCode = getCountry().getRegionCode();
            if ("".equals(regionCode)) {
                // An empty country region falls back to the region the number was received from.
                regionCode = this.regionCode;
            }
            // Fully qualified because the simple name PhoneNumberFormatter refers to this
            // package's type, which the formatter field uses.
            inRegionCache = com.galnonix.phonenumberlibrary.country.PhoneNumberFormatter.isValidNumber(rawNumber, regionCode);
        }

        return inRegionCache;
    }

    /**
     * @return true if the number starts with a private prefix.
     */
    public boolean isPrivatePrefixed() {
        if (privatePrefixedCache == null) {
            privatePrefixedCache = PhoneNumberProperties.isMmiCode(rawNumber);
        }
        return privatePrefixedCache;
    }

    public String getLastEightDigits() {
        String number = getCleanNumber();
        final int startCharIndex = 8;
        // Keeps the last eight characters of the clean number, so "5551234567" gives "51234567";
        // numbers of eight or fewer characters are returned as is.
        if (number.length() > startCharIndex) {
            number = number.substring(number.length() - startCharIndex);
        }
        return number;
    }

    /**
     * Same as getFormattedNumber.
     */
    public String format(int formatStyle) {
        return getFormattedNumber(formatStyle);
    }

    /**
     * The form two numbers are compared in: the last eight digits.
     */
    public String getComparableNumber() {
        // Numbers whose clean forms end in the same eight characters compare alike, such as
        // "5551234567" and "15551234567".
        return getLastEightDigits();
    }

    /**
     * The number parsed by libphonenumber in its E.164 form; an empty number (country code 0)
     * when it can't be parsed.
     */
    public Phonenumber.PhoneNumber getParsedNumber() {
        try {
            // Parses the style-0 format against the country's region code.
            return PhoneNumberUtil.getInstance().parse(getFormattedNumber(0), getCountry().getRegionCode());
        } catch (NumberParseException e) {
            return new Phonenumber.PhoneNumber();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Calling every getter here computes any cache still null, so the copy carries all derived
        // values; the order of writes must match the Parcel constructor below.
        dest.writeSparseArray(this.formattedCache);
        dest.writeParcelable(this.formatter, flags);
        dest.writeString(this.rawNumber);
        dest.writeString(this.regionCode);
        // getCleanNumber is used instead of the field so the value is computed before it is
        // written.
        dest.writeString(this.getCleanNumber());
        dest.writeByte((byte) (this.isEmpty() ? 1 : 0));
        dest.writeByte((byte) (this.isPrivatePrefixed() ? 1 : 0));
        dest.writeByte((byte) (this.isShortNumber() ? 1 : 0));
        dest.writeByte((byte) (this.isInRegion() ? 1 : 0));
        dest.writeByte((byte) (this.isEmergencyNumber() ? 1 : 0));
        dest.writeByte((byte) (this.isPrivateNumber() ? 1 : 0));
        dest.writeByte((byte) (this.isValid() ? 1 : 0));
        dest.writeParcelable(this.getCountry(), flags);
    }

    protected PhoneNumber(Parcel in) {
        this.formattedCache = in.readSparseArray(String.class.getClassLoader());
        this.formatter = in.readParcelable(PhoneNumberFormatter.class.getClassLoader());
        this.rawNumber = in.readString();
        this.regionCode = in.readString();
        this.cleanNumber = in.readString();
        // Each flag comes back as a non-null Boolean, so the copy's getters return it without
        // recomputing.
        this.emptyCache = in.readByte() != 0;
        this.privatePrefixedCache = in.readByte() != 0;
        this.shortNumberCache = in.readByte() != 0;
        this.inRegionCache = in.readByte() != 0;
        this.emergencyNumberCache = in.readByte() != 0;
        this.privateNumberCache = in.readByte() != 0;
        this.validCache = in.readByte() != 0;
        this.country = in.readParcelable(Country.class.getClassLoader());
    }

    public static final Creator<PhoneNumber> CREATOR = new Creator<PhoneNumber>() {
        @Override
        public PhoneNumber createFromParcel(Parcel source) {
            return new PhoneNumber(source);
        }

        @Override
        public PhoneNumber[] newArray(int size) {
            return new PhoneNumber[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PhoneNumber that = (PhoneNumber) o;

        // Compares the derived flags, the style-0 format and the country, not the raw text, so
        // "555 1234" and "5551234" are equal whenever all of these agree.
        if (isEmpty() != that.isEmpty()) return false;
        if (isPrivatePrefixed() != that.isPrivatePrefixed()) return false;
        if (isShortNumber() != that.isShortNumber()) return false;
        if (isEmergencyNumber() != that.isEmergencyNumber()) return false;
        if (isPrivateNumber() != that.isPrivateNumber()) return false;
        if (isValid() != that.isValid()) return false;
        if (isInRegion() != that.isInRegion()) return false;
        if (!android.text.TextUtils.equals(getFormattedNumber(0), that.getFormattedNumber(0)))return false;
        return getCountry().equals(that.getCountry());

    }

    @Override
    public int hashCode() {
        // Mixes the same values that equals compares, in a different order, so equal numbers get
        // equal hashes.
        int result = getFormattedNumber(0).hashCode();
        result = 31 * result + (isEmpty() ? 1 : 0);
        result = 31 * result + (isPrivatePrefixed() ? 1 : 0);
        result = 31 * result + (isShortNumber() ? 1 : 0);
        result = 31 * result + (isEmergencyNumber() ? 1 : 0);
        result = 31 * result + (isPrivateNumber() ? 1 : 0);
        result = 31 * result + getCountry().hashCode();
        result = 31 * result + (isValid() ? 1 : 0);
        result = 31 * result + (isInRegion() ? 1 : 0);
        return result;
    }
}
