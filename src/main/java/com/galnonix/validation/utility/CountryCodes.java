package com.galnonix.validation.utility;

import android.content.Context;

import com.galnonix.phonenumberlibrary.country.CountryCodeUtility;
import com.galnonix.validation.dialogs.countrycode.CountryCode;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The calling codes the country-code picker lists, one per region of libphonenumber's metadata,
 * named in the device language and sorted by name.
 */
public final class CountryCodes {

    private CountryCodes() {
    }

    /** The calling code of the device's network or SIM country, else of the locale's country. */
    public static int getCountryCode(Context context) {
        int code = CountryCodeUtility.getCountryCode(CountryCodeUtility.getCountryIso(context, null));
        return code != -1 ? code : CountryCodeUtility.getCountryCode(Locale.getDefault().getCountry());
    }

    public static ArrayList<CountryCode> getAllCountries() {
        ArrayList<CountryCode> countries = new ArrayList<>();
        PhoneNumberUtil util = PhoneNumberUtil.getInstance();
        for (String region : util.getSupportedRegions()) {
            String name = new Locale("", region).getDisplayCountry();
            countries.add(new CountryCode(util.getCountryCodeForRegion(region), name));
        }
        countries.sort((first, second) -> first.getName().compareToIgnoreCase(second.getName()));
        return countries;
    }

    /** Countries whose name contains the term, or whose code starts with its digits ("+44", "44"). */
    public static ArrayList<CountryCode> searchCountries(String term) {
        String query = term.trim().toLowerCase(Locale.getDefault());
        String digits = query.startsWith("+") ? query.substring(1) : query;
        ArrayList<CountryCode> result = new ArrayList<>();
        for (CountryCode country : getAllCountries()) {
            if (country.getName().toLowerCase(Locale.getDefault()).contains(query)
                    || (!digits.isEmpty() && String.valueOf(country.getCode()).startsWith(digits))) {
                result.add(country);
            }
        }
        return result;
    }
}
