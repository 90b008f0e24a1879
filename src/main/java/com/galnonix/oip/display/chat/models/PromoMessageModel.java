/*
 * Extends the engagement model with promo data: a code, a text and a list of detail items, taken
 * from the engagement's thumbnail URL, website URL and messages. Its Parcel form appends these
 * three after everything the parent writes, in the same order on read and write.
 */
package com.galnonix.oip.display.chat.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnonix.oip.database.entity.custom.Engagement;
import com.galnonix.oip.database.entity.EngagementDetail;

import java.util.List;

public class PromoMessageModel extends EngagementMessageModel {
    public static final Parcelable.Creator<PromoMessageModel> CREATOR = new Parcelable.Creator<PromoMessageModel>() {
        @Override
        public PromoMessageModel createFromParcel(Parcel in) {
            return new PromoMessageModel(in);
        }

        @Override
        public PromoMessageModel[] newArray(int size) {
            return new PromoMessageModel[size];
        }
    };

    private String promoCode;
    private String promoText;
    private List<EngagementDetail> promoItems;
    public PromoMessageModel(Engagement coupon) {
        super(coupon);
        promoCode = coupon.getThumbnailUrl();
        promoText = coupon.getWebsiteUrl();
        promoItems = coupon.getMessages();
    }
    protected PromoMessageModel(Parcel in) {
        super(in);
        promoCode = in.readString();
        promoText = in.readString();
        // The list is read back with the EngagementDetail class loader so its elements can be
        // unparcelled; it pairs with the writeList call below.
        promoItems = in.readArrayList(EngagementDetail.class.getClassLoader());
    }
    public List<EngagementDetail> getPromoItems() {
        return promoItems;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(promoCode);
        dest.writeString(promoText);
        dest.writeList(promoItems);
    }
}
