/*
 * Immutable bundle of what NotificationHelper needs to post one notification: the messages, the
 * content, group and action intents, the notification id and the alert-once flag. Instances are
 * made by NotificationModelBuilder or rebuilt from a Parcel. writeToParcel and the Parcel
 * constructor must keep the same order: messages, the three intents, the id, then the flag byte.
 * getMessages is package-private, so only classes in this package read the messages.
 */
package com.galnonix.messaging.notification;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.galnonix.messaging.core.MessageModel;

import java.util.Arrays;

public class NotificationModel implements Parcelable {

    private final MessageModel[] mMessages;
    private final PendingIntent mContentIntent;
    private final PendingIntent mGroupIntent;
    private final Intent mActionIntent;
    private final int mNotificationId;
    private final boolean onlyAlertOnce;

    private NotificationModel(MessageModel[] messages,
                              int notificationId,
                              PendingIntent contentIntent, PendingIntent groupIntent,
                              Intent actionIntent,
                              boolean onlyAlertOnce) {
        this.mMessages = messages;
        this.mContentIntent = contentIntent;
        this.mGroupIntent = groupIntent;
        this.mActionIntent = actionIntent;
        this.mNotificationId = notificationId;
        this.onlyAlertOnce = onlyAlertOnce;
    }

    private NotificationModel(Parcel in) {
        // readParcelableArray returns a Parcelable[], so Arrays.copyOf with MessageModel[].class
        // builds a properly typed array, which a plain cast could not do; a null array stays null.
        Parcelable[] parcelables = in.readParcelableArray(MessageModel.class.getClassLoader());
        mMessages = parcelables == null ? null
                : Arrays.copyOf(parcelables, parcelables.length, MessageModel[].class);
        // The intents are read in the order writeToParcel wrote them: content, group, then action.
        mContentIntent = in.readParcelable(Intent.class.getClassLoader());
        mGroupIntent = in.readParcelable(Intent.class.getClassLoader());
        mActionIntent = in.readParcelable(Intent.class.getClassLoader());
        mNotificationId = in.readInt();
        // The flag travels as one byte, 1 for true and 0 for false.
        onlyAlertOnce = in.readByte() != 0;
    }

    public static final Creator<NotificationModel> CREATOR = new Creator<NotificationModel>() {
        @Override
        public NotificationModel createFromParcel(Parcel in) {
            return new NotificationModel(in);
        }

        @Override
        public NotificationModel[] newArray(int size) {
            return new NotificationModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelableArray(mMessages, flags);
        dest.writeParcelable(mContentIntent, flags);
        dest.writeParcelable(mGroupIntent, flags);
        dest.writeParcelable(mActionIntent, flags);
        dest.writeInt(mNotificationId);
        dest.writeByte((byte) (onlyAlertOnce ? 1 : 0));
    }

    public PendingIntent getContentIntent() {
        return mContentIntent;
    }

    public PendingIntent getGroupIntent() {
        return mGroupIntent;
    }

    public Intent getActionIntent() {
        return mActionIntent;
    }

    public boolean isOnlyAlertOnce() {
        return onlyAlertOnce;
    }

    public int getNotificationId() {
        return mNotificationId;
    }

    MessageModel[] getMessages() {
        return mMessages;
    }

    public static class NotificationModelBuilder {

        private MessageModel[] messages;
        private PendingIntent contentIntent;
        private PendingIntent groupIntent;
        private Intent actionIntent;
        private int notificationId;
        private boolean onlyAlertOnce;

        public NotificationModelBuilder setMessages(MessageModel[] messages) {
            // Stores a shallow copy, so later changes to the caller's array do not reach the
            // builder; a null argument throws NullPointerException.
            this.messages = messages.clone();
            return this;
        }

        public NotificationModelBuilder setContentIntent(PendingIntent contentIntent) {
            this.contentIntent = contentIntent;
            return this;
        }

        public NotificationModelBuilder setGroupIntent(PendingIntent groupIntent) {
            this.groupIntent = groupIntent;
            return this;
        }

        public NotificationModelBuilder setActionIntent(Intent actionIntent) {
            this.actionIntent = actionIntent;
            return this;
        }

        public NotificationModelBuilder setNotificationId(int notificationId) {
            this.notificationId = notificationId;
            return this;
        }

        public NotificationModelBuilder setOnlyAlertOnce(boolean onlyAlertOnce) {
            this.onlyAlertOnce = onlyAlertOnce;
            return this;
        }

        /**
         * Unset fields keep their defaults: null messages and intents, id 0, and alert-once false.
         * NotificationHelper reads messages[0], so at least one message must be set before the
         * model is shown.
         */
        public NotificationModel build() {
            return new NotificationModel(messages, notificationId, contentIntent, groupIntent,
                    actionIntent, onlyAlertOnce);
        }
    }
}
