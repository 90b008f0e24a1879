/*
 * Wraps an AudioMessageModel for display as a PresentableMessage of type 6. Unlike the other
 * presentable wrappers here, it carries no listener: the public constructor assigns model
 * directly, and only the model is written to and read from a Parcel.
 */
package com.galnonix.messaging.message_models;

import android.os.Parcel;

import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.presentable.PresentableMessage;

public class AudioPresentableMessage extends PresentableMessage {
    @Override
    public MessageModel getModel() {
        return getAudioModel();
    }

    public AudioMessageModel getAudioModel() {
        // Throws ClassCastException if model holds something other than an AudioMessageModel; an
        // AudioNoteMessageModel passes the cast because it is a subclass.
        return (AudioMessageModel) model;
    }

    //Parcelable
    private AudioPresentableMessage(Parcel in) {
        // Reads exactly the one value writeToParcel writes. Adding a listener to the Parcel would
        // need a matching read here, in the same position.
        model = (AudioMessageModel) in.readValue(AudioMessageModel.class.getClassLoader());
    }

    public AudioPresentableMessage(AudioMessageModel model) {
        this.model = model;
    }

    public static final Creator<AudioPresentableMessage> CREATOR = new Creator<AudioPresentableMessage>() {
        @Override
        public AudioPresentableMessage createFromParcel(Parcel in) {
            return new AudioPresentableMessage(in);
        }

        @Override
        public AudioPresentableMessage[] newArray(int size) {
            return new AudioPresentableMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(model);
    }

    @Override
    public int getMessageType() {
        return 6;
    }
    //Parcelable
}
