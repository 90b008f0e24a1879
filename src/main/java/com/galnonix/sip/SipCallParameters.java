/*
 * An immutable bundle of what a SIP call needs: a CallId, an optional caller id and a call mark.
 * It is built only through builder(callId) and travels between components as a Parcelable. The
 * builder defaults the mark to "unmarked" and leaves the caller id null.
 */
package com.galnonix.sip;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnonix.call.library.configuration.CallId;

public class SipCallParameters implements Parcelable
{

    private final CallId callId;
    private final String callerId;
    private final String callMark;

    public static final Creator<SipCallParameters> CREATOR = new Creator<SipCallParameters>()
    {
        @Override
        public SipCallParameters createFromParcel(Parcel source)
        {
            return new SipCallParameters(source);
        }

        @Override
        public SipCallParameters[] newArray(int size)
        {
            return new SipCallParameters[size];
        }
    };

    private SipCallParameters(CallId callId, String callerId, String callMark)
    {
        this.callId = callId;
        this.callerId = callerId;
        this.callMark = callMark;
    }

    private SipCallParameters(Parcel source)
    {
        // Fields are read in exactly the order writeToParcel writes them (callId, callerId,
        // callMark). Reordering either side would load wrong values.
        callId = source.readParcelable(CallId.class.getClassLoader());
        callerId = source.readString();
        callMark = source.readString();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The CallId is written with flags 0 and read back with CallId's class loader in the
        // parcel constructor.
        dest.writeParcelable(callId, 0);
        dest.writeString(callerId);
        dest.writeString(callMark);
    }

    public static class Builder
    {
        private final CallId callId;
        private String callerId;
        private String callMark;

        /**
         * The call mark is "unmarked" unless setCallMark gives another. Create it through
         * builder(callId).
         */
        Builder(CallId callId)
        {
            this.callId = callId;
            this.callMark = "unmarked";
        }

        public Builder setCallerId(String callerId)
        {
            this.callerId = callerId;
            return this;
        }

        public Builder setCallMark(String callMark)
        {
            this.callMark = callMark;
            return this;
        }

        /**
         * Each call creates a new object from the builder's current values, so one builder can
         * produce several parameter sets.
         */
        public SipCallParameters build()
        {
            return new SipCallParameters(callId, callerId, callMark);
        }
    }

    public static Builder builder(CallId callId)
    {
        return new Builder(callId);
    }
}
