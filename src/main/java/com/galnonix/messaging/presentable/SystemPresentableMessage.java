/*
 * Carries a system event as a model plus a listener and reports type 2. It writes the two fields
 * to a parcel in a fixed order, model then listener, and reads them back in the same order.
 * CallInformationPresentableMessage and EndSessionPresentableMessage extend it, change only the
 * type value, and reuse its parcel layout through super(in).
 */
package com.galnonix.messaging.presentable;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.core.MessageModel;

/**
 * A presentable message that describes a system event.
 */
public class SystemPresentableMessage extends PresentableMessage<MessageModel, MessageListener> {


    public SystemPresentableMessage(MessageModel model, MessageListener listener) {
        super(model, listener);
    }

    @Override
    public int getMessageType() {
        // Subclasses override this with 1001 and 3; a plain instance reports 2.
        return 2;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(model, i);
        // Both fields are always written, so a null listener becomes a null entry, and the second
        // read in the Parcel constructor always finds a value to consume.
        parcel.writeParcelable(listener, i);
    }

    /**
     * Protected so that subclass Parcel constructors can delegate here. The implicit super() runs
     * the no-arg PresentableMessage constructor before the fields are set.
     */
    protected SystemPresentableMessage(Parcel in) {
        // The class loaders let the parcel create the concrete model and listener classes. The
        // reads must stay in write order; swapping them would hand the listener's bytes to the
        // model.
        model = in.readParcelable(MessageModel.class.getClassLoader());
        listener = in.readParcelable(MessageListener.class.getClassLoader());
    }


    /**
     * Parcel uses this to unparcel the type. Subclasses declare their own so they come back as
     * their own type.
     */
    public static final Parcelable.Creator<SystemPresentableMessage> CREATOR = new Parcelable.Creator<SystemPresentableMessage>() {
        public SystemPresentableMessage readMessage(Parcel in) {
            return new SystemPresentableMessage(in);
        }

        public SystemPresentableMessage[] newMessageArray(int size) {
            return new SystemPresentableMessage[size];
        }


        @Override
        public SystemPresentableMessage createFromParcel(Parcel source) {
            return readMessage(source);
        }

        @Override
        public SystemPresentableMessage[] newArray(int size) {
            return newMessageArray(size);
        }
    };

}
