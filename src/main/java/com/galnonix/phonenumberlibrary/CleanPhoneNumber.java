package com.galnonix.phonenumberlibrary;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

/**
 * Phone number that returns its clean number for all but format styles 6 and 7 and has no country.
 */
public class CleanPhoneNumber extends PhoneNumber {
    protected CleanPhoneNumber() {
        super(null);
    }

    @SuppressLint("SwitchIntDef")
    @Override
    public String getFormattedNumber(int messageFeatures) {
        // Styles 6 and 7 use the parent formatting.
        switch (messageFeatures) {
            case 6:
            case 7:
                return super.getFormattedNumber(messageFeatures);
            default:
                return getCleanNumber();
        }
    }

    /**
     * Always null here, whereas the parent always builds a Country.
     */
    @Nullable
    @Override
    public Country getCountry() {
        return null;
    }
}
