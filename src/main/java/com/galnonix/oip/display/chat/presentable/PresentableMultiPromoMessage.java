/*
 * Promo presentable used when a promo has more than one item. It keeps the parent's parcel
 * handling and model, and differs only in returning message type 103 instead of 102, so the two
 * promo kinds get separate type values.
 */
package com.galnonix.oip.display.chat.presentable;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnonix.oip.display.chat.models.PromoMessageModel;

public class PresentableMultiPromoMessage extends PresentableSinglePromoMessage {
    public static final Parcelable.Creator<PresentableMultiPromoMessage> CREATOR = new Parcelable.Creator<PresentableMultiPromoMessage>() {
        @Override
        public PresentableMultiPromoMessage createFromParcel(Parcel in) {
            return new PresentableMultiPromoMessage(in);
        }

        @Override
        public PresentableMultiPromoMessage[] newArray(int size) {
            return new PresentableMultiPromoMessage[size];
        }
    };

    PresentableMultiPromoMessage(PromoMessageModel model) {
        super(model);
    }

    PresentableMultiPromoMessage(Parcel in) {
        super(in);
    }

    @Override
    public int getMessageType() {
        return 103;
    }
}
