/*
 * Holds the country calling code and region code of a PhoneNumber, fixed when created and carried
 * between components as a Parcel. Empty, emergency, private and short numbers get code -1 and an
 * empty region. Otherwise PhoneNumberHelper decides whether the number needs the caller's region.
 * If so, the region is fromCountryIso and the code is looked up from it; if not, the code is
 * detected from the number and the region is looked up from the code. equals and hashCode use both
 * fields.
 */
package com.galnonix.phonenumberlibrary;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnonix.phonenumberlibrary.country.CountryCodeUtility;

public class Country implements Parcelable {
    private final int countryCode;
    private final String regionCode;

    /**
     * Package-private: PhoneNumber.getCountry creates instances, passing the region the number was
     * received from.
     */
    Country(PhoneNumber phoneNumber, String fromCountryIso) {

        if (phoneNumber.isEmpty() ||
                phoneNumber.isEmergencyNumber() ||
                phoneNumber.isPrivateNumber() ||
                phoneNumber.isShortNumber()) {
            countryCode = -1;
            regionCode = "";
        } else {
            if (PhoneNumberHelper.needsCountryPrefix(phoneNumber, fromCountryIso)) {
                regionCode = fromCountryIso;
                countryCode = CountryCodeUtility.getCountryCode(fromCountryIso);
            } else {
                countryCode = PhoneNumberHelper.detectCountryCode(phoneNumber);
                regionCode = CountryCodeUtility.getRegionCode(countryCode);
            }
        }
    }

    public int getCountryCode() {
        return countryCode;
    }

    public String getRegionCode() {
        return regionCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeInt(this.countryCode);
        dest.writeString(this.regionCode);
    }

    protected Country(Parcel in) {
        this.countryCode = in.readInt();
        this.regionCode = in.readString();
    }

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel source) {
            return new Country(source);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Country country = (Country) o;

        if (countryCode != country.countryCode) return false;
        return regionCode.equals(country.regionCode);

    }

    @Override
    public int hashCode() {
        int result = countryCode;
        // Combines the fields as 31 * countryCode plus the region's hash, matching equals, which
        // compares the same two fields.
        result = 31 * result + regionCode.hashCode();
        return result;
    }
}
