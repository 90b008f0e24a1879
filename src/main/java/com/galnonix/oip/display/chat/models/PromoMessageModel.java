package com.galnonix.oip.display.chat.models;

import com.galnonix.oip.database.entity.custom.Engagement;
import com.galnonix.oip.database.entity.EngagementDetail;

import java.util.List;

/**
 * Adds promo fields on top of the engagement model. The factory chooses the single or multi
 * presentable by the number of promo items.
 */
public class PromoMessageModel extends EngagementMessageModel {
    private String promoCode;
    private String promoText;
    private List<EngagementDetail> promoItems;
    public PromoMessageModel(Engagement coupon) {
        super(coupon);
        promoCode = coupon.getThumbnailUrl();
        promoText = coupon.getWebsiteUrl();
        promoItems = coupon.getMessages();
    }
    public List<EngagementDetail> getPromoItems() {
        return promoItems;
    }
}
