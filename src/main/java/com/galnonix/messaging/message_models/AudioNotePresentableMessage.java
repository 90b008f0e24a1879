/*
 * Wraps an AudioNoteMessageModel and its MessageListener as a PresentableMessage and reports type
 * 7 from getMessageType. getModel returns the model through getAudioNoteModel, which casts the
 * inherited model field. The pair can cross a Parcel: writeToParcel writes the model and then the
 * listener, and the private constructor reads them back in that same order.
 */
package com.galnonix.messaging.message_models;

import android.os.Parcel;

import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.presentable.PresentableMessage;

public class AudioNotePresentableMessage extends PresentableMessage {
    @Override
    public MessageModel getModel() {
        return getAudioNoteModel();
    }

    public AudioNoteMessageModel getAudioNoteModel() {
        // Throws ClassCastException if model holds any other type; both constructors here take or
        // cast to AudioNoteMessageModel.
        return (AudioNoteMessageModel) model;
    }

    //Parcelable
    private AudioNotePresentableMessage(Parcel in) {
        model = (AudioNoteMessageModel) in.readValue(AudioNoteMessageModel.class.getClassLoader());
        // Read second because it is written second. The listener is stored with writeValue, so the
        // MessageListener passed in must be a type Parcel.writeValue can handle, such as a
        // Parcelable or Serializable, or writing fails at runtime.
        listener = (MessageListener) in.readValue(MessageListener.class.getClassLoader());
    }

    public AudioNotePresentableMessage(AudioNoteMessageModel model, MessageListener listener) {
        super(model, listener);
    }

    public static final Creator<AudioNotePresentableMessage> CREATOR = new Creator<AudioNotePresentableMessage>() {
        @Override
        public AudioNotePresentableMessage createFromParcel(Parcel in) {
            return new AudioNotePresentableMessage(in);
        }

        @Override
        public AudioNotePresentableMessage[] newArray(int size) {
            return new AudioNotePresentableMessage[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(model);
        parcel.writeValue(listener);
    }

    @Override
    public int getMessageType() {
        return 7;
    }
    //Parcelable
}
