/*
 * Holds the model and listener that every presentable message carries and makes them Parcelable.
 * Subclasses supply getMessageType, a CREATOR and a Parcel constructor. That constructor goes
 * through the protected no-arg constructor and then assigns the fields itself.
 */
package com.galnonix.messaging.presentable;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.core.MessageModel;

/**
 * Base class for presentable messages, composed of a MessageModel and a MessageListener.
 */
public abstract class PresentableMessage<T extends MessageModel, L extends MessageListener> implements Parcelable {

    protected T model;
    protected L listener;

    /**
     * Leaves listener null; TextPresentableMessage(model) is the shown caller.
     */
    protected PresentableMessage(T model) {
        this.model = model;
    }

    public PresentableMessage(T model, L listener) {
        this.model = model;
        this.listener = listener;
    }


    public T getModel() {
        return model;
    }

    public L getListener() {
        return listener;
    }


    /**
     * Each shown subclass returns a fixed value: 1 for text, 2 for system, 3 for end of session
     * and 1001 for call information.
     */
    public abstract int getMessageType();

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(model, i);

        // Here the listener is written only when it is present. Every subclass shown overrides
        // this method and writes both fields every time, to match the two reads in its Parcel
        // constructor.
        if (listener != null) {
            parcel.writeParcelable(listener, i);
        }
    }

    /**
     * This is the super() target of the subclass Parcel constructors, which fill model and
     * listener from the parcel afterwards.
     */
    protected PresentableMessage() {
    }
}
