/*
 * Presentable wrapper that pairs a VideoMessageModel with a MessageListener for display and
 * reports presentable type 5. Only the model is written to a Parcel, through writeValue and
 * readValue. An instance rebuilt from a Parcel therefore has just its model set.
 */
package com.galnonix.messaging.message_models;

import android.os.Parcel;

import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.presentable.PresentableMessage;

public class VideoPresentableMessage extends PresentableMessage {


    private VideoPresentableMessage(Parcel source) {
        // Uses the model class's loader so readValue can resolve VideoMessageModel; the cast
        // succeeds only if a VideoMessageModel was written by writeToParcel.
        model = (VideoMessageModel) source.readValue(VideoMessageModel.class.getClassLoader());
    }

    public VideoPresentableMessage(VideoMessageModel model, MessageListener listener) {
        super(model, listener);
    }

    public static final Creator<VideoPresentableMessage> CREATOR = new Creator<VideoPresentableMessage>() {
        @Override
        public VideoPresentableMessage createFromParcel(Parcel in) {
            return new VideoPresentableMessage(in);
        }

        @Override
        public VideoPresentableMessage[] newArray(int size) {
            return new VideoPresentableMessage[size];
        }
    };

    @Override
    public int getMessageType() {
        // presentable type code of a video message
        return 5;
    }

    @Override
    public MessageModel getModel() {
        return getVideoModel();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the model; the listener passed to the public constructor is not carried
        // across the Parcel.
        dest.writeValue(model);
    }

    /**
     * getModel returns this same object, and the cast holds for models set by either constructor
     * of this class.
     */
    public VideoMessageModel getVideoModel() {

        return (VideoMessageModel) model;
    }
}
