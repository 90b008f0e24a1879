/*
 * Holds a phone number as an integer country code plus the rest of the digits, and can be passed
 * between Android components as a Parcelable. The setter drops one leading zero before storing the
 * digits. Output comes in two forms: a display form built by the platform formatter for the
 * device's country, and a plain concatenation with no plus sign. The parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.galnonix.validation;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.PhoneNumberUtils;

import com.galnonix.utilitylibrary.AndroidVersion;

import java.util.Locale;

public class PhoneNumber implements Parcelable {

    private int countryCode;
    private String number;

    /**
     * Starts with an empty number, so getNumber never returns null until setNumber or a parcel
     * sets one.
     */
    public PhoneNumber(int countryCode) {
        this.countryCode = countryCode;
        this.number = "";
    }

    public int getCountryCode() {
        return countryCode;
    }

    public String getNumber() {
        return number;
    }

    public void setCountryCode(int countryCode) {
        this.countryCode = countryCode;
    }

    public void setNumber(String number) {
        this.number = number;
        // Runs after every assignment, so the stored digits never start with the zero that was
        // typed.
        removeLeadingZero();
    }

    /**
     * Removes only one zero: "0612" becomes "612" and "00612" becomes "0612".
     */
    private void removeLeadingZero() {
        if (this.number.startsWith("0")) {
            this.number = this.number.substring(1);
        }
    }

    @SuppressLint("NewApi")
    public String formatNumber(boolean includePlus) {
        // With code 34 and number "612345678", aux is "+34612345678", or "34612345678" without the
        // plus.
        String aux = new StringBuilder(includePlus ? "+" : "").append(countryCode).append(number).toString();

        // The two-argument formatter uses the default locale's country code as the region; it can
        // return null or empty for input it cannot format, which hasValidNumber treats as invalid.
        return (AndroidVersion.isLollipopOrLater()) ? PhoneNumberUtils.formatNumber(aux, Locale.getDefault().getCountry()) : PhoneNumberUtils.formatNumber(aux);
    }

    public String getFullNumber(){
        // Plain concatenation with no plus and no formatting: 34 and "612345678" give
        // "34612345678".
        return countryCode + number ;
    }

    /**
     * Reads in the order writeToParcel writes: the int first, then the string.
     */
    protected PhoneNumber(Parcel in) {
        countryCode = in.readInt();
        number = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(countryCode);
        dest.writeString(number);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhoneNumber> CREATOR = new Creator<PhoneNumber>() {
        @Override
        public PhoneNumber createFromParcel(Parcel in) {
            return new PhoneNumber(in);
        }

        @Override
        public PhoneNumber[] newArray(int size) {
            return new PhoneNumber[size];
        }
    };

}
