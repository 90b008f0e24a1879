package com.galnonix.call.library.configuration;

import android.os.Parcelable;

import com.galnonix.phonenumberlibrary.PhoneNumberCache;

/**
 * The party to call: a phone number (PhoneNumberCallId) or a user id (UserIdToCall). It travels in
 * intents as a Parcelable. The callers' forms (getRawNumber, getFormattedNumber …) read the
 * implementation's forms (getDialableId, format …).
 */
public abstract class CallId implements Parcelable {

    public abstract String getId();

    /**
     * True for a number sent with a private caller id ("*67…") or an empty one.
     */
    public abstract boolean isShortCode();

    public abstract boolean isValid();

    public abstract boolean isEmpty();

    public abstract boolean isInRegion();

    /**
     * True for an MMI or USSD code such as "*100#".
     */
    public abstract boolean isPrivatePrefixed();

    public abstract String getLastDigits();

    public abstract String getDialableId();

    public abstract String getFormattedId();

    public abstract String getNormalizedId();

    public abstract String format(int format);

    public String getNumber() {
        return getId();
    }

    public String getPhoneNumber() {
        return getId();
    }

    public String getUserId() {
        return getId();
    }

    public String getAddress() {
        return getId();
    }

    public String getRawNumber() {
        return getDialableId();
    }

    public String getCallIdToCall() {
        return getDialableId();
    }

    public String getCallIdToCallFormatted() {
        return getFormattedId();
    }

    public String getFormattedNumber(int format) {
        return format(format);
    }

    /**
     * The address registered for the given format, for example 1 (E.164 without "+").
     */
    public String getAddressForSlot(int format) {
        return format(format);
    }

    public String getNumberWithoutPrivatePrefix() {
        return getNormalizedId();
    }

    public boolean isPrivateNumber() {
        return isShortCode();
    }

    /**
     * True for a feature code or a short service number.
     */
    public boolean isShortNumber() {
        return PhoneNumberCache.getOrParse(getDialableId()).isShortNumber();
    }

    public boolean isUssd() {
        return isPrivatePrefixed();
    }

    public boolean canUseVoip() {
        return !isEmpty() && !isPrivatePrefixed();
    }

    @Override
    public String toString() {
        return getId();
    }
}
