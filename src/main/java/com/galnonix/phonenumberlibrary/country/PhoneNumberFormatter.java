/*
 * Builds display strings for phone numbers and answers simple checks on raw number strings:
 * whether a number is private or long, whether it starts with the 00 international prefix, and
 * whether libphonenumber accepts it for a given region. formatNumberDefault forwards to
 * formatNumber with the class-level nationalFormat flag, which starts as false, so by default the
 * result comes from getFormattedNumber(3).
 */
package com.galnonix.phonenumberlibrary.country;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galnonix.phonenumberlibrary.PhoneNumber;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

public class PhoneNumberFormatter
{
    private static boolean nationalFormat = false;

    public static String formatNumber(Context context, PhoneNumber phoneNumber, String defaultCallMark, boolean nationalFormat)
    {
        if (nationalFormat)
        {
            return phoneNumber.formatForDialing(context, defaultCallMark);
        }
        else
        {
            return phoneNumber.getFormattedNumber(3);
        }
    }

    public static String formatNumberDefault(Context context, PhoneNumber phoneNumber, String defaultCallMark)
    {
        return formatNumber(context, phoneNumber, defaultCallMark, nationalFormat);
    }

    public static boolean isPrivateNumber(String number)
    {
        // A null or empty string counts as private, and so does any string that begins with "*67".
        return TextUtils.isEmpty(number) || number.startsWith("*67");
    }

    public static String stripInternationalPrefix(String numberStr)
    {
        // Only strings longer than seven characters are changed. For example, "004930123456" (12
        // characters) loses its leading "00" and becomes "4930123456", but only if the code parsed
        // from that remainder passes isValidCountryCode and the remainder is at least as long as
        // that code. Otherwise the input comes back unchanged. A null argument throws a
        // NullPointerException.
        if (numberStr.startsWith("00") && numberStr.length() > 7)
        {
            // Get number without international prefix
            String noIntlPrefixStr = numberStr.replaceFirst("00", "");

            int callingCode = CountryCodeUtility.parseCountryCode(noIntlPrefixStr);

            if (CountryCodeUtility.isValidCountryCode(callingCode))
            {
                int countryCodeLength = CountryCodeUtility.getCodeLength(callingCode);
                if (noIntlPrefixStr.length() >= countryCodeLength)
                {
                    numberStr = noIntlPrefixStr;
                }
            }
        }

        return numberStr;
    }

    public static boolean isLongNumber(String callNumber)
    {
        // Exactly seven characters is not long: "1234567" gives false, while "12345678" gives
        // true.
        return callNumber.length() > 7;
    }

    public static boolean isValidNumber(String number, @Nullable String from)
    {
        // Without a region no parse is tried, and the result is false.
        if (!TextUtils.isEmpty(from))
        {
            try
            {
                PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();
                Phonenumber.PhoneNumber phoneNumber = phoneNumberUtil.parse(number, from);
                return PhoneNumberUtil.getInstance().isValidNumber(phoneNumber);
            }
            catch (NumberParseException e)
            {
                NumberParseException.ErrorType error = e.getErrorType();

                // Every parse failure ends in false through the final return, whatever its error
                // type.
                switch (error)
                {
                    case NOT_A_NUMBER:
                        return false;
                }
            }
        }

        return false;
    }
}
