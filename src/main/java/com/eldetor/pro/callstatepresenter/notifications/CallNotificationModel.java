/*
 * Holds what a call notification shows: caller name, number, call type, direction, and an optional
 * avatar and tap intent. Name, type and direction are fixed at construction. The avatar, tap
 * intent and number have setters, so they can be filled in or replaced after the model exists.
 */
package com.eldetor.pro.callstatepresenter.notifications;

import android.app.PendingIntent;
import android.graphics.Bitmap;

import com.eldetor.pro.callstatepresenter.call.Call2.CallType;

public class CallNotificationModel {

    private CallType callType;
    private boolean incoming;
    private String callerName;
    private String phoneNumber;
    private Bitmap avatar;
    private PendingIntent contentIntent;

    public CallNotificationModel(String callerName, String number, CallType callType,
                              boolean incoming) {
        // Short form with no avatar and no tap intent; both start null until their setters are
        // called, so readers of getAvatar and getContentIntent must allow null.
        this(callerName, number, callType, incoming, null, null);
    }

    public CallNotificationModel(String callerName, String phoneNumber, CallType callType, boolean incoming, Bitmap avatar, PendingIntent contentIntent) {
        this.callerName = callerName;
        this.phoneNumber = phoneNumber;
        this.callType = callType;
        this.incoming = incoming;
        this.avatar = avatar;
        this.contentIntent = contentIntent;
    }

    public Bitmap getAvatar() {
        return avatar;
    }

    public PendingIntent getContentIntent() {
        return contentIntent;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCallerName() {
        return callerName;
    }

    public CallType getCallType() {
        return callType;
    }

    public boolean isIncoming() {
        return incoming;
    }

    public void setAvatar(Bitmap avatar) {
        this.avatar = avatar;
    }

    public void setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
    }

    /**
     * The number can change after construction while the caller name cannot, so a model may end up
     * pairing a new number with the name it was built with.
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
