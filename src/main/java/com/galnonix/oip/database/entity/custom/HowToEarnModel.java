package com.galnonix.oip.database.entity.custom;

import android.os.Parcel;
import android.os.Parcelable;

import android.text.TextUtils;

import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.contract.Identifiable;

/**
 * One way to earn points, from GET /api/u/pointBucket/{uid}/howToEarn: an engagement that gives
 * points (with the loyalty campaign it belongs to), or a channel to follow. The sort order is the
 * how-to-earn category the card's badge and the filter read (see earnAction; channels are 8).
 */
public class HowToEarnModel implements Identifiable, Parcelable {
    private final int id;
    private final String key;
    private final String name;
    private final String description;
    private final String categoryName;
    private final String creatorName;
    private final String shareUrl;
    private final int points;
    private final int sortOrder;
    private final String pointName;
    /** The channel to follow or open; an engagement's own uid; both as the tap actions read them. */
    private final String channelUid;
    private final String engagementUid;
    /** From a channel the user may not follow yet: its details are fetched before launching. */
    private final boolean promoted;
    private final int minimumAge;
    private final String termsUrl;

    public HowToEarnModel(Channel channel, String divider) {
        this.id = channel.getDatabaseId();
        this.key = channel.getUid();
        this.name = channel.getName();
        this.description = channel.getCategory();
        this.categoryName = divider;
        this.creatorName = channel.getGroup();
        this.shareUrl = channel.getTitle();
        this.points = 0;
        // 8 is the channel action: the card's channel badge and the follow dialog.
        this.sortOrder = 8;
        this.pointName = null;
        this.channelUid = channel.getUid();
        this.engagementUid = null;
        this.promoted = true;
        this.minimumAge = channel.getNumber();
        this.termsUrl = channel.getIconUrl();
    }

    /** The point bucket's uid and name, as PointNetworkCall hands them to ResponseHowToEarn.generateData. */
    public HowToEarnModel(Engagement engagement, String pointBucketUid, String pointBucketName, boolean isBroadcast) {
        this.id = engagement.getId();
        this.key = engagement.getKey();
        this.name = engagement.isPinned();
        this.description = engagement.getHeadline();
        this.categoryName = pointBucketName;
        this.creatorName = isBroadcast ? engagement.getDetail() : pointBucketName;
        this.shareUrl = engagement.getImageUrl();
        this.points = Math.abs(engagement.getRewardPoints());
        this.sortOrder = earnAction(engagement.getOwnerName());
        this.pointName = pointBucketName;
        this.channelUid = engagement.getDetail();
        this.engagementUid = engagement.getUid();
        this.promoted = isBroadcast;
        this.minimumAge = 0;
        this.termsUrl = null;
    }

    public String getName() {
        return name;
    }

    /** The channel's uid. */
    public String getTitle() {
        return channelUid;
    }

    /** The engagement's uid (null for a channel). */
    public String getOverrideTitle() {
        return engagementUid;
    }

    public boolean isPromoted() {
        return promoted;
    }

    /** The channel's minimum age. */
    public int getFollowerCount() {
        return minimumAge;
    }

    /** The channel's terms-of-service link. */
    public String getImageUrl() {
        return termsUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getHint() {
        return description;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getPoints() {
        return points;
    }

    public String getPointName() {
        return pointName;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public int getId() {
        return id;
    }

    /** Parcelled into the action dialog's arguments (HowToEarnActionDialog). */
    protected HowToEarnModel(Parcel in) {
        id = in.readInt();
        key = in.readString();
        name = in.readString();
        description = in.readString();
        categoryName = in.readString();
        creatorName = in.readString();
        shareUrl = in.readString();
        points = in.readInt();
        sortOrder = in.readInt();
        pointName = in.readString();
        channelUid = in.readString();
        engagementUid = in.readString();
        promoted = in.readByte() != 0;
        minimumAge = in.readInt();
        termsUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(categoryName);
        dest.writeString(creatorName);
        dest.writeString(shareUrl);
        dest.writeInt(points);
        dest.writeInt(sortOrder);
        dest.writeString(pointName);
        dest.writeString(channelUid);
        dest.writeString(engagementUid);
        dest.writeByte((byte) (promoted ? 1 : 0));
        dest.writeInt(minimumAge);
        dest.writeString(termsUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HowToEarnModel> CREATOR = new Creator<HowToEarnModel>() {
        @Override
        public HowToEarnModel createFromParcel(Parcel in) {
            return new HowToEarnModel(in);
        }

        @Override
        public HowToEarnModel[] newArray(int size) {
            return new HowToEarnModel[size];
        }
    };

    /**
     * The how-to-earn category (the card's badge and the filter's ids) of an engagement type:
     * 5 coupon, 6 promo, 7 content (wallpaper, stickers, ringtones), 9 post, 4 any other action.
     */
    private static int earnAction(EngagementType type) {
        int code = type != null ? type.getCode() : EngagementType.TYPE_UNKNOWN;
        switch (code) {
            case EngagementType.TYPE_COUPON:
                return 5;
            case 1:
                return 6;
            case 0:
            case EngagementType.TYPE_WALLPAPER:
            case EngagementType.TYPE_STICKER:
            case 5:
                return 7;
            case EngagementType.TYPE_POST:
                return 9;
            default:
                return 4;
        }
    }

    /** Orders the ways to earn by the points they give, most first. */
    public int compareWith(HowToEarnModel other) {
        return Integer.compare(other.points, points);
    }

    @Override
    public boolean isSameAs(Identifiable other) {
        return other instanceof HowToEarnModel && TextUtils.equals(key, other.getKey())
                && TextUtils.equals(name, ((HowToEarnModel) other).name) && points == ((HowToEarnModel) other).points;
    }
}
