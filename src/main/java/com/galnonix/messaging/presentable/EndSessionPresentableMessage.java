/*
 * Marks a system message as the end of a session by reporting type 3, and keeps the fields and
 * parcel layout of SystemPresentableMessage. The inherited writeToParcel writes the model and then
 * the listener. The private Parcel constructor reads both back through super(in), and CREATOR is
 * what calls it.
 */
package com.galnonix.messaging.presentable;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.core.MessageModel;

/**
 * A SystemPresentableMessage that describes the end of a session.
 */
public class EndSessionPresentableMessage extends SystemPresentableMessage {

    public EndSessionPresentableMessage(MessageModel model, MessageListener listener) {
        super(model, listener);
    }

    @Override
    public int getMessageType() {
        // 3 stays distinct from the other types shown: 1 for text, 2 for system and 1001 for call
        // information.
        return 3;
    }



    /**
     * Reached only from CREATOR; the field reads happen in the SystemPresentableMessage
     * constructor, in the same order they were written.
     */
    private EndSessionPresentableMessage(Parcel in) {
        super(in);
    }


    /**
     * Declared on this class so that unparceling returns an EndSessionPresentableMessage and not
     * the parent type, whose inherited CREATOR would otherwise be found.
     */
    public static final Parcelable.Creator<EndSessionPresentableMessage> CREATOR = new Parcelable.Creator<EndSessionPresentableMessage>() {
        public EndSessionPresentableMessage readMessage(Parcel in) {
            return new EndSessionPresentableMessage(in);
        }

        public EndSessionPresentableMessage[] newMessageArray(int size) {
            return new EndSessionPresentableMessage[size];
        }


        @Override
        public EndSessionPresentableMessage createFromParcel(Parcel source) {
            return readMessage(source);
        }

        @Override
        public EndSessionPresentableMessage[] newArray(int size) {
            return newMessageArray(size);
        }
    };

}
