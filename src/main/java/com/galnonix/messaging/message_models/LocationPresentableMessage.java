/*
 * Pairs a LocationMessageModel with a plain MessageListener through PresentableMessage's type
 * parameters, so no casting getModel override is needed. It reports type 10. Its Parcel support
 * writes the model and then the listener, and the private constructor reads them back in that
 * order.
 */
package com.galnonix.messaging.message_models;

import android.os.Parcel;

import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.presentable.PresentableMessage;

public class LocationPresentableMessage extends PresentableMessage<LocationMessageModel, MessageListener> {
    //Parcelable
    private LocationPresentableMessage(Parcel in) {
        model = (LocationMessageModel) in.readValue(LocationMessageModel.class.getClassLoader());
        // Read second because it is written second. The listener is stored with writeValue, so it
        // must be a type Parcel can write, such as a Parcelable or Serializable.
        listener = (MessageListener) in.readValue(MessageListener.class.getClassLoader());
    }

    public LocationPresentableMessage(LocationMessageModel model, MessageListener listener) {
        super(model, listener);
    }

    public static final Creator<LocationPresentableMessage> CREATOR = new Creator<LocationPresentableMessage>() {
        @Override
        public LocationPresentableMessage createFromParcel(Parcel in) {
            return new LocationPresentableMessage(in);
        }

        @Override
        public LocationPresentableMessage[] newArray(int size) {
            return new LocationPresentableMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeValue(model);
        // Must follow the model so the stream order matches the Parcel constructor's reads.
        parcel.writeValue(listener);
    }

    @Override
    public int getMessageType() {
        return 10;
    }
    //Parcelable

}
