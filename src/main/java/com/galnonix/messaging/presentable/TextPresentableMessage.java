/*
 * Carries a plain text message as a model with an optional listener and reports type 1. It can be
 * built without a listener, in which case the listener stays null. It parcels both fields in a
 * fixed order, model then listener, and a private Parcel constructor reached through CREATOR reads
 * them back in that order.
 */
package com.galnonix.messaging.presentable;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.core.MessageModel;

/**
 * A presentable message that describes a simple text.
 */
public class TextPresentableMessage extends PresentableMessage<MessageModel, MessageListener> {


    /**
     * The listener stays null; writeToParcel still writes that null, and the Parcel constructor
     * reads it back as null.
     */
    public TextPresentableMessage(MessageModel model) {
        super(model);
    }

    public TextPresentableMessage(MessageModel model, MessageListener listener) {
        super(model, listener);
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(model, i);
        // Both values are written every time, unlike the base method, so a message built without a
        // listener still fills the second slot that the Parcel constructor reads.
        parcel.writeParcelable(listener, i);
    }


    /**
     * Private, so only CREATOR rebuilds the object. The implicit super() runs the no-arg base
     * constructor, and the fields are then read in write order.
     */
    private TextPresentableMessage(Parcel in) {
        model = in.readParcelable(MessageModel.class.getClassLoader());
        listener = in.readParcelable(MessageListener.class.getClassLoader());
    }


    /**
     * The name CREATOR is required for Parcel to find this factory. Both methods delegate to
     * helpers that do the actual construction.
     */
    public static final Parcelable.Creator<TextPresentableMessage> CREATOR = new Parcelable.Creator<TextPresentableMessage>() {
        public TextPresentableMessage readMessage(Parcel in) {
            return new TextPresentableMessage(in);
        }

        public TextPresentableMessage[] newMessageArray(int size) {
            return new TextPresentableMessage[size];
        }


        @Override
        public TextPresentableMessage createFromParcel(Parcel source) {
            return readMessage(source);
        }

        @Override
        public TextPresentableMessage[] newArray(int size) {
            return newMessageArray(size);
        }
    };

    @Override
    public int getMessageType() {
        // 1 is the type for text; the system types shown use 2, 3 and 1001.
        return 1;
    }

}
