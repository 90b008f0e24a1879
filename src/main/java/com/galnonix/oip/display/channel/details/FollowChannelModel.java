/*
 * Holds what the follow dialog needs and carries it through a Bundle as a Parcelable. It is filled
 * either from a Channel or through the setters. writeToParcel and the private Parcel constructor
 * must handle the seven fields in the same order and with the same types, or every later field
 * reads the wrong value.
 */
package com.galnonix.oip.display.channel.details;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.galnonix.oip.database.entity.Channel;

/**
 * What FollowChannelDialog shows before a follow: the offer text (or a text resource when there is
 * none), the minimum age and the terms of service link, and what the follow is for.
 */
public final class FollowChannelModel implements Parcelable {
    private String offerText;
    /**
     * Zero means no fallback text. FollowChannelDialog looks the resource up only when this is
     * non-zero and the offer text is empty.
     */
    @StringRes
    private int defaultTextRes;
    /**
     * The dialog shows the age line only when this is above zero.
     */
    private int minimumAge;
    private String termsUrl;
    private boolean coupon;
    private boolean promo;
    private String engagementForActivationUid;

    public FollowChannelModel() {
    }

    /**
     * The channel's name as the offer, with its minimum age (number) and terms link (iconUrl), the
     * two values that decide whether the dialog is needed.
     */
    public FollowChannelModel(Channel channel) {
        // defaultTextRes, coupon, promo and engagementForActivationUid keep their defaults here
        // (0, false, false and null) until a setter changes them.
        this.offerText = channel.getName();
        this.minimumAge = channel.getNumber();
        this.termsUrl = channel.getIconUrl();
    }

    private FollowChannelModel(Parcel in) {
        offerText = in.readString();
        defaultTextRes = in.readInt();
        minimumAge = in.readInt();
        termsUrl = in.readString();
        // Each boolean goes through the parcel as one byte: 1 for true and 0 for false. When read
        // back, any non-zero byte counts as true.
        coupon = in.readByte() != 0;
        promo = in.readByte() != 0;
        engagementForActivationUid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(offerText);
        dest.writeInt(defaultTextRes);
        dest.writeInt(minimumAge);
        dest.writeString(termsUrl);
        dest.writeByte((byte) (coupon ? 1 : 0));
        dest.writeByte((byte) (promo ? 1 : 0));
        dest.writeString(engagementForActivationUid);
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel carries only strings, ints and bytes and no file descriptors.
        return 0;
    }

    public static final Creator<FollowChannelModel> CREATOR = new Creator<FollowChannelModel>() {
        @Override
        public FollowChannelModel createFromParcel(Parcel in) {
            return new FollowChannelModel(in);
        }

        @Override
        public FollowChannelModel[] newArray(int size) {
            return new FollowChannelModel[size];
        }
    };

    public String getOfferText() {
        return offerText;
    }

    public void setOfferText(String offerText) {
        this.offerText = offerText;
    }

    public int getDefaultTextRes() {
        return defaultTextRes;
    }

    public void setDefaultTextRes(@StringRes int defaultTextRes) {
        this.defaultTextRes = defaultTextRes;
    }

    public int getMinimumAge() {
        return minimumAge;
    }

    public void setMinimumAge(int minimumAge) {
        this.minimumAge = minimumAge;
    }

    public String getTermsUrl() {
        return termsUrl;
    }

    public void setTermsUrl(String termsUrl) {
        this.termsUrl = termsUrl;
    }

    /**
     * Null and the empty string count alike, and the dialog adds the terms line only when this is
     * true.
     */
    public boolean hasTermsUrl() {
        return !TextUtils.isEmpty(termsUrl);
    }

    public boolean isCoupon() {
        return coupon;
    }

    public void setCoupon(boolean coupon) {
        this.coupon = coupon;
    }

    public boolean isPromo() {
        return promo;
    }

    public void setPromo(boolean promo) {
        this.promo = promo;
    }

    public String getEngagementForActivationUid() {
        return engagementForActivationUid;
    }

    public void setEngagementForActivationUid(String engagementForActivationUid) {
        this.engagementForActivationUid = engagementForActivationUid;
    }
}
