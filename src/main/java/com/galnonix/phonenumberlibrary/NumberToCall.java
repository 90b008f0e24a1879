/*
 * Holds a PhoneNumber together with three strings for dialing it and a flag for a private prefix,
 * and round-trips them through a Parcel. The Parcel constructor is the only place shown that sets
 * the fields. writeToParcel and that constructor must keep the same order: phone number,
 * numberToCall, formattedNumber, numberWithoutPrivatePrefix, then the flag byte.
 */
package com.galnonix.phonenumberlibrary;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable holder of a phone number and the strings used to dial it.
 */
public class NumberToCall implements Parcelable {
    private final PhoneNumber phoneNumber;
    private final String numberToCall;
    private final String formattedNumber;
    private final String numberWithoutPrivatePrefix;
    private final boolean hasPrivatePrefix;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class with its data, so the read side needs a class
        // loader that can load PhoneNumber.
        dest.writeParcelable(this.phoneNumber, flags);
        dest.writeString(this.numberToCall);
        dest.writeString(this.formattedNumber);
        dest.writeString(this.numberWithoutPrivatePrefix);
        // The boolean travels as one byte, and any nonzero byte reads back as true.
        dest.writeByte(this.hasPrivatePrefix ? (byte) 1 : (byte) 0);
    }

    protected NumberToCall(Parcel in) {
        this.phoneNumber = in.readParcelable(PhoneNumber.class.getClassLoader());
        this.numberToCall = in.readString();
        this.formattedNumber = in.readString();
        this.numberWithoutPrivatePrefix = in.readString();
        this.hasPrivatePrefix = in.readByte() != 0;
    }

    @Override
    public String toString() {
        // The phoneNumber field and the flag are left out of this text.
        return "NumberToCall{" +
                ", mNumberToCall='" + numberToCall + '\'' +
                ", mNumberToCallFormatted='" + formattedNumber + '\'' +
                ", mNumberToCallWithoutPrivatePrefix='" + numberWithoutPrivatePrefix + '\'' +
                '}';
    }

    public static final Creator<NumberToCall> CREATOR = new Creator<NumberToCall>() {
        @Override
        public NumberToCall createFromParcel(Parcel source) {
            return new NumberToCall(source);
        }

        @Override
        public NumberToCall[] newArray(int size) {
            return new NumberToCall[size];
        }
    };
}
