/*
 * Wraps a DocumentMessageModel and a MessageListener as a PresentableMessage of type 9. Because
 * the class extends the raw PresentableMessage, getModel is overridden to return the model through
 * getDocumentModel, which casts the inherited field. Parcel support writes the model and then the
 * listener, and the private constructor reads them in that order.
 */
package com.galnonix.messaging.message_models;

import android.os.Parcel;

import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.core.MessageModel;
import com.galnonix.messaging.presentable.PresentableMessage;

public class DocumentPresentableMessage extends PresentableMessage {

    @Override
    public MessageModel getModel() {
        return getDocumentModel();
    }

    public DocumentMessageModel getDocumentModel() {
        // Throws ClassCastException if model holds another type; both constructors here take or
        // cast to DocumentMessageModel.
        return (DocumentMessageModel) model;
    }

    //Parcelable
    private DocumentPresentableMessage(Parcel in) {
        model = (DocumentMessageModel) in.readValue(DocumentMessageModel.class.getClassLoader());
        // Read second because writeToParcel writes it second; swapping either side would feed the
        // model's data into the listener read.
        listener = (MessageListener) in.readValue(MessageListener.class.getClassLoader());
    }

    public DocumentPresentableMessage(DocumentMessageModel model, MessageListener listener) {
        super(model, listener);
    }

    public static final Creator<DocumentPresentableMessage> CREATOR = new Creator<DocumentPresentableMessage>() {
        @Override
        public DocumentPresentableMessage createFromParcel(Parcel in) {
            return new DocumentPresentableMessage(in);
        }

        @Override
        public DocumentPresentableMessage[] newArray(int size) {
            return new DocumentPresentableMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(model);
        // The listener must be something Parcel.writeValue supports, such as a Parcelable or
        // Serializable, or writing throws at runtime.
        parcel.writeValue(listener);
    }

    @Override
    public int getMessageType() {
        return 9;
    }
    //Parcelable
}
