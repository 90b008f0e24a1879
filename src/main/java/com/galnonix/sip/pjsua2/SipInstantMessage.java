/*
 * An immutable instant message with a sender, a body and a numeric type. It moves between
 * components as a Parcelable, and its fields are marked with Expose so Gson can serialise them.
 */
package com.galnonix.sip.pjsua2;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnonix.utilitylibrary.ObjectHelper;
import com.google.gson.annotations.Expose;

public class SipInstantMessage implements Parcelable {
    @Expose
    public final String sender;
    @Expose
    public final String body;
    @Expose
    public final int type;

    /**
     * Messages built here always get type 2; only the parcel constructor can restore a different
     * type.
     */
    public SipInstantMessage(String sender, String body) {
        this.sender = sender;
        this.body = body;
        this.type = 2;
    }

    public static final Creator<SipInstantMessage> CREATOR = new Creator<SipInstantMessage>() {
        @Override
        public SipInstantMessage createFromParcel(Parcel source) {
            return new SipInstantMessage(source);
        }

        @Override
        public SipInstantMessage[] newArray(int size) {
            return new SipInstantMessage[size];
        }
    };

    /**
     * Reads sender, body and type in the same order that writeToParcel writes them.
     */
    private SipInstantMessage(Parcel in) {
        sender = in.readString();
        body = in.readString();
        type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sender);
        dest.writeString(body);
        dest.writeInt(type);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SipInstantMessage that = (SipInstantMessage) o;

        // sender and body are dereferenced directly, so this object's sender and body must be
        // non-null here.
        return sender.equals(that.sender) &&
                type == that.type &&
                body.equals(that.body);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal messages hash alike.
        return ObjectHelper.hashAll(type, body, sender);
    }
}
