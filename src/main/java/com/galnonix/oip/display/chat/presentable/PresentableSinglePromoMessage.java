/*
 * Presentable for promo messages with at most one item, using message type 102. It sets no
 * listener of its own, and it parcels its model as a single value.
 */
package com.galnonix.oip.display.chat.presentable;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnonix.messaging.core.MessageListener;
import com.galnonix.messaging.presentable.PresentableMessage;
import com.galnonix.oip.display.chat.models.PromoMessageModel;

public class PresentableSinglePromoMessage extends PresentableMessage<PromoMessageModel, MessageListener> {
    public static final Parcelable.Creator<PresentableSinglePromoMessage> CREATOR = new Parcelable.Creator<PresentableSinglePromoMessage>() {
        @Override
        public PresentableSinglePromoMessage createFromParcel(Parcel in) {
            return new PresentableSinglePromoMessage(in);
        }

        @Override
        public PresentableSinglePromoMessage[] newArray(int size) {
            return new PresentableSinglePromoMessage[size];
        }
    };

    PresentableSinglePromoMessage(PromoMessageModel model) {
        super(model);
    }

    PresentableSinglePromoMessage(Parcel in) {
        // readValue rebuilds the type that writeValue recorded, here a PromoMessageModel through
        // its CREATOR; the cast expects the value written below.
        model = (PromoMessageModel) in.readValue(PromoMessageModel.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type marker before the model, which readValue needs in order to
        // choose how to read it back.
        dest.writeValue(model);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int getMessageType() {
        return 102;
    }
}
