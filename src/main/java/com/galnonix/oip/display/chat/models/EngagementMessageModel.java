/*
 * Wraps an engagement as a chat message model and moves it across a Parcel. The public constructor
 * takes the base MessageModel fields and a few extras from an Engagement. The Parcel constructor
 * and writeToParcel move those extras in one fixed order after the base fields, and the CREATOR
 * relies on that order to rebuild the model.
 */
package com.galnonix.oip.display.chat.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galnonix.messaging.core.MessageModel;
import com.galnonix.oip.database.entity.custom.Engagement;
import com.galnonix.oip.display.chat.TitledMessage;
import com.galnonix.utilitylibrary.DateTimeUtility;

import java.util.Date;

public class EngagementMessageModel extends MessageModel {

    public static final Parcelable.Creator<EngagementMessageModel> CREATOR = new Parcelable.Creator<EngagementMessageModel>() {
        @Override
        public EngagementMessageModel createFromParcel(Parcel in) {
            return new EngagementMessageModel(in);
        }

        @Override
        public EngagementMessageModel[] newArray(int size) {
            return new EngagementMessageModel[size];
        }
    };

    private String code;
    private Integer couponId;
    private String url;
    private String label;
    private boolean hasUrl;
    private Date expiresAt;

    /**
     * Fields are copied under the model's own names: code takes the action URL, couponId the max
     * count, label the uid and url the image URL.
     */
    public EngagementMessageModel(Engagement engagement) {
        super(engagement.getId(), engagement.getCategory(), engagement.getOwnerName(),
                new TitledMessage(engagement).buildTitledText(),
                DateTimeUtility.formatIso8601(engagement.getStartDate()),
                engagement.getViewCount(),
                engagement.isActive(), engagement.isPinned(),
                Uri.parse(engagement.getSummary()), engagement.getStatus());
        this.code = engagement.getActionUrl();
        this.couponId = engagement.getMaxCount();
        this.label = engagement.getUid();
        this.url = engagement.getImageUrl();
        // Null and empty both count as no URL, so an image URL of "" gives false.
        this.hasUrl = !TextUtils.isEmpty(this.url);
        this.expiresAt = engagement.getEndDate();
    }

    /**
     * Reads mirror writeToParcel in this order: base fields, code, couponId, label, hasUrl, url,
     * expiry. Swapping any two shifts every later read.
     */
    protected EngagementMessageModel(Parcel in) {
        super(in);
        code = in.readString();
        couponId = in.readByte() == 0 ? null : in.readInt();
        label = in.readString();
        hasUrl = in.readByte() != 0;
        url = in.readString();
        long tmpExpiresAt = in.readLong();
        expiresAt = tmpExpiresAt != -1 ? new Date(tmpExpiresAt) : null;
    }

    public String getCode() {
        return code;
    }

    public Integer getCouponId() {
        return couponId;
    }

    public String getUrl() {
        return url;
    }

    public boolean hasUrl() {
        return hasUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(code);
        // A presence byte carries a null Integer, which writeInt cannot hold. An id of 7 is
        // written as 1 then 7, and null as a lone 0.
        if (couponId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(couponId);
        }
        dest.writeString(label);
        dest.writeByte((byte) (hasUrl ? 1 : 0));
        dest.writeString(url);
        // -1 marks a missing expiry date
        dest.writeLong(expiresAt != null ? expiresAt.getTime() : -1);
    }
}
