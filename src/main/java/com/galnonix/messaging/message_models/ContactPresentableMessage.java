/*
 * Pairs a ContactMessageModel with a ContactMessageListener through PresentableMessage's type
 * parameters, so unlike the raw-typed wrappers it needs no casting getModel override. It reports
 * type 8. For Parcel transport it writes the model and then the listener, which the private
 * constructor reads back in the same order, each with its own class's loader.
 */
package com.galnonix.messaging.message_models;

import android.os.Parcel;

import com.galnonix.messaging.listeners.ContactMessageListener;
import com.galnonix.messaging.presentable.PresentableMessage;

public class ContactPresentableMessage extends PresentableMessage<ContactMessageModel, ContactMessageListener> {

    //Parcelable
    private ContactPresentableMessage(Parcel in) {
        model = (ContactMessageModel) in.readValue(ContactMessageModel.class.getClassLoader());
        // The listener is stored with writeValue, so the ContactMessageListener implementation
        // passed in must be a type Parcel can write, for example Parcelable or Serializable.
        listener = (ContactMessageListener) in.readValue(ContactMessageListener.class.getClassLoader());
    }

    public ContactPresentableMessage(ContactMessageModel model, ContactMessageListener listener) {
        super(model, listener);
    }

    public static final Creator<ContactPresentableMessage> CREATOR = new Creator<ContactPresentableMessage>() {
        @Override
        public ContactPresentableMessage createFromParcel(Parcel in) {
            return new ContactPresentableMessage(in);
        }

        @Override
        public ContactPresentableMessage[] newArray(int size) {
            return new ContactPresentableMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(model);
        // Order matters: the model comes first because the Parcel constructor reads the model
        // before the listener.
        parcel.writeValue(listener);
    }

    @Override
    public int getMessageType() {
        return 8;
    }
    //Parcelable
}
