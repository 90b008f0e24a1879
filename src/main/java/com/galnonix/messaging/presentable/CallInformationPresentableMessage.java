/*
 * Marks a system message as call information by reporting type 1001, and otherwise reuses
 * SystemPresentableMessage for its fields and for parceling. writeToParcel is inherited and writes
 * the model and then the listener. The private Parcel constructor reads them back in that order
 * through super(in), and CREATOR calls that constructor.
 */
package com.galnonix.messaging.presentable;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.core.MessageModel;

/**
 * A SystemPresentableMessage that describes a call.
 */
public class CallInformationPresentableMessage extends SystemPresentableMessage {

    public CallInformationPresentableMessage(MessageModel model, MessageListener listener) {
        super(model, listener);
    }

    @Override
    public int getMessageType() {
        // 1001 is the value that sets this class apart from its parent, which returns 2.
        return 1001;
    }

    /**
     * Private, so the only way in is CREATOR; the superclass reads the model and then the
     * listener.
     */
    private CallInformationPresentableMessage(Parcel in) {
        super(in);
    }


    /**
     * The class declares its own CREATOR because Parcel looks the field up on the concrete class.
     * Without it, the public CREATOR inherited from SystemPresentableMessage would be found, and
     * unparceling would build the parent type, which reports type 2.
     */
    public static final Parcelable.Creator<CallInformationPresentableMessage> CREATOR = new Parcelable.Creator<CallInformationPresentableMessage>() {
        public CallInformationPresentableMessage readMessage(Parcel in) {
            return new CallInformationPresentableMessage(in);
        }

        public CallInformationPresentableMessage[] newMessageArray(int size) {
            return new CallInformationPresentableMessage[size];
        }


        @Override
        public CallInformationPresentableMessage createFromParcel(Parcel source) {
            // Passes through readMessage, so both CREATOR methods build the object through the
            // private Parcel constructor.
            return readMessage(source);
        }

        @Override
        public CallInformationPresentableMessage[] newArray(int size) {
            return newMessageArray(size);
        }
    };

}
