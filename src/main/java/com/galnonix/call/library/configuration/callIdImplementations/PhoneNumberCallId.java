/*
 * CallId backed by a parsed phone number. Its normalized, formatted and dialable strings are
 * computed once in the constructor and kept in final fields. A number detected as a private short
 * code is parsed again from its normalized form before the other strings are derived. The object
 * is Parcelable, so the Parcel constructor must read fields in exactly the order writeToParcel
 * writes them. Equality compares only the underlying PhoneNumber.
 */
package com.galnonix.call.library.configuration.callIdImplementations;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.galnonix.call.library.configuration.CallId;
import com.galnonix.phonenumberlibrary.PhoneNumber;
import com.galnonix.phonenumberlibrary.PhoneNumberCache;
import com.galnonix.phonenumberlibrary.country.PhoneNumberFormatter;

public class PhoneNumberCallId extends CallId {

    private final PhoneNumber phoneNumber;
    private final boolean isShortCode;
    private final String normalizedNumber;
    private final String formattedNumber;
    private final String dialableNumber;

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<PhoneNumberCallId> CREATOR=new Parcelable.Creator() {
        public PhoneNumberCallId createFromParcel(Parcel in) {
            return new PhoneNumberCallId(in);
        }

        public PhoneNumberCallId[] newArray(int size) {
            return new PhoneNumberCallId[size];
        }
    };

    /**
     * Field order must match writeToParcel: the parcelable number, the short-code byte, then the
     * normalized, formatted and dialable strings. Reordering either side corrupts the restored
     * values.
     */
    public PhoneNumberCallId(Parcel in){
        phoneNumber=in.readParcelable(PhoneNumber.class.getClassLoader());
        isShortCode=in.readByte()!=0;
        normalizedNumber=in.readString();
        formattedNumber=in.readString();
        dialableNumber=in.readString();
    }

    /**
     * Same as passing an empty country code, which takes the cached parse path.
     */
    public PhoneNumberCallId(String number){
        this(number,"");
    }

    public PhoneNumberCallId(String number, String countryIso) {
        PhoneNumber parseResult;
        // With no country code, the parse comes from PhoneNumberCache. With a country code, a new
        // PhoneNumber is built for that country.
        if(TextUtils.isEmpty(countryIso)){
            parseResult=PhoneNumberCache.getOrParse(number);
        }else{
            parseResult=new PhoneNumber(number, countryIso);
        }
        // The short-code check uses the raw number from the first parse, before the number may be
        // replaced below.
        isShortCode= PhoneNumberFormatter.isPrivateNumber(parseResult.getRawNumber());
        normalizedNumber=parseResult.getFormattedNumber(7);
        // For a short code, the normalized string (format 7) is parsed again through the cache,
        // and the formatted and dialable strings come from that second parse. Otherwise the first
        // parse is used throughout.
        phoneNumber=isShortCode?PhoneNumberCache.getOrParse(normalizedNumber):parseResult;
        formattedNumber=phoneNumber.getFormattedNumber(3);
        dialableNumber= phoneNumber.getRawNumber();
    }

    /**
     * Reads the raw number from phoneNumber on each call, while getDialableId returns the copy
     * stored at construction.
     */
    @Override
    public String getId() {
        return phoneNumber.getRawNumber();
    }

    @Override
    public boolean isShortCode() {
        return isShortCode;
    }



    @Override
    public boolean isValid() {
        return phoneNumber.isValid();
    }



    @Override
    public boolean isEmpty() {
        return phoneNumber.isEmpty();
    }

    @Override
    public boolean isInRegion() {
        return phoneNumber.isInRegion();
    }

    @Override
    public boolean isPrivatePrefixed() {
        return phoneNumber.isPrivatePrefixed();
    }

    /**
     * Always the PhoneNumber's last eight digits; the caller cannot choose a count.
     */
    @Override
    public String getLastDigits() {
        return phoneNumber.getLastEightDigits();
    }

    @Override
    public String getDialableId() {
        return dialableNumber;
    }

    @Override
    public String getFormattedId() {
        return formattedNumber;
    }

    @Override
    public String getNormalizedId() {
        return normalizedNumber;
    }

    @Override
    public String format(int format) {
        return phoneNumber.getFormattedNumber(format);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(phoneNumber, flags);
        dest.writeByte((byte)(isShortCode?1:0));
        dest.writeString(normalizedNumber);
        dest.writeString(formattedNumber);
        dest.writeString(dialableNumber);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Any object that is not a PhoneNumberCallId, including null, is unequal. Two instances
        // whose numbers are both null are equal.
        if(!(obj instanceof PhoneNumberCallId)){
            return false;
        }
        PhoneNumberCallId other=(PhoneNumberCallId) obj;
        if(phoneNumber==null&&other.phoneNumber!=null){
            return false;
        }
        if(phoneNumber==null&& other.phoneNumber==null)
        {
            return true;
        }
        return phoneNumber.equals(other.phoneNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }


}
