/*
 * Wraps an ImageMessageModel and a MessageListener as a PresentableMessage of type 4. Since the
 * class extends the raw PresentableMessage, getModel returns the model through getImageModel,
 * which casts the inherited field. Parcel support writes the model and then the listener, and the
 * private constructor reads them back in that order.
 */
package com.galnonix.messaging.message_models;

import android.os.Parcel;

import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.presentable.PresentableMessage;

public class ImagePresentableMessage extends PresentableMessage {

    @Override
    public MessageModel getModel() {
        return getImageModel();
    }

    public ImageMessageModel getImageModel() {
        // Throws ClassCastException if model holds another type; both constructors here take or
        // cast to ImageMessageModel.
        return (ImageMessageModel) model;
    }

    //Parcelable
    private ImagePresentableMessage(Parcel in) {
        model = (ImageMessageModel) in.readValue(ImageMessageModel.class.getClassLoader());
        // Read second to match writeToParcel; changing the order on only one side misreads both
        // values.
        listener = (MessageListener) in.readValue(MessageListener.class.getClassLoader());
    }

    public ImagePresentableMessage(ImageMessageModel model, MessageListener listener) {
        super(model, listener);
    }

    public static final Creator<ImagePresentableMessage> CREATOR = new Creator<ImagePresentableMessage>() {
        @Override
        public ImagePresentableMessage createFromParcel(Parcel in) {
            return new ImagePresentableMessage(in);
        }

        @Override
        public ImagePresentableMessage[] newArray(int size) {
            return new ImagePresentableMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(model);
        // Stored with writeValue, so the listener must be a type Parcel can write, such as a
        // Parcelable or Serializable, or writing throws at runtime.
        parcel.writeValue(listener);
    }

    @Override
    public int getMessageType() {
        return 4;
    }
    //Parcelable

}
