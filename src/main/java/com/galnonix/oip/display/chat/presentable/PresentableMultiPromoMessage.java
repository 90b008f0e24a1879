package com.galnonix.oip.display.chat.presentable;

import com.galnonix.oip.display.chat.models.PromoMessageModel;

/**
 * The factory picks this for more than one promo item. Only the message type differs.
 */
public class PresentableMultiPromoMessage extends PresentableSinglePromoMessage {
    PresentableMultiPromoMessage(PromoMessageModel model) {
        super(model);
    }

    @Override
    public int getMessageType() {
        return 103;
    }
}
