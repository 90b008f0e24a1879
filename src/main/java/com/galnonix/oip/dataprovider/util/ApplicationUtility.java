package com.galnonix.oip.dataprovider.util;

import android.content.Context;
import android.text.TextUtils;

import com.galnonix.oip.AppResources;
import com.galnonix.utilitylibrary.AndroidVersion;

import java.util.Locale;

public final class ApplicationUtility {
    public static final ApplicationUtility INSTANCE = new ApplicationUtility();

    private ApplicationUtility() {
    }

    /**
     * method used to get phone's locale configuration
     * @param context context used to read the resources configuration
     * @return the language code, followed by "_" and the country code when one is set
     */
    public final String getLocale(Context context) {
        Locale locale;
        // From Nougat on the configuration holds a list of locales, and the first entry is the
        // user's top preference. Older versions expose only the single locale field.
        if (AndroidVersion.isAtLeastNougat()) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        String country = locale.getCountry();
        String language = locale.getLanguage();
        
        // The country suffix is added only when a country is set. For example, "en" with "US"
        // gives "en_US", and "en" with no country stays "en".
        if (!TextUtils.isEmpty(country)) {
            language += "_" + country;
        }

        return language;
    }


    /**
     * Purchases need the resource flag on and neither the partner nor the UAT app installed.
     * Either app being present disables them.
     */
    public final boolean isAppSubscriptionEnabled(Context context) {
        if (!context.getResources().getBoolean(AppResources.AppBools.is_in_app_purchases_enabled)) {
            return false;
        }

        // don't enable purchases when the partner or uat app is installed
        if (PartnerAppUtility.INSTANCE.isPartnerAppInstalled(context) || TenantAppUtility.INSTANCE.isUATAppInstalled(context)) {
            return false;
        }

        return true;
    }
}
