package com.galnonix.oip.database.entity.custom;

import android.text.TextUtils;

import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.contract.Identifiable;

/**
 * One way to earn points, from GET /api/u/pointBucket/{uid}/howToEarn: an engagement that gives
 * points (with the loyalty campaign it belongs to), or a channel to follow. The sort order is the
 * engagement type, so lists group by type; channels sort first (0).
 */
public class HowToEarnModel implements Identifiable {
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

    public HowToEarnModel(Channel channel, String divider) {
        this.id = channel.getDatabaseId();
        this.key = channel.getUid();
        this.name = channel.getName();
        this.description = channel.getCategory();
        this.categoryName = divider;
        this.creatorName = channel.getGroup();
        this.shareUrl = channel.getTitle();
        this.points = 0;
        this.sortOrder = 0;
        this.pointName = null;
    }

    public HowToEarnModel(Engagement engagement, String loyaltyName, String divider, boolean isBroadcast) {
        this.id = engagement.getId();
        this.key = engagement.getKey();
        this.name = engagement.isPinned();
        this.description = engagement.getHeadline();
        this.categoryName = divider;
        this.creatorName = isBroadcast ? engagement.getDetail() : loyaltyName;
        this.shareUrl = engagement.getImageUrl();
        this.points = Math.abs(engagement.getRewardPoints());
        this.sortOrder = engagement.getOwnerName() != null ? engagement.getOwnerName().getCode() : 0;
        this.pointName = loyaltyName;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return name;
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

    @Override
    public boolean isSameAs(Identifiable other) {
        return other instanceof HowToEarnModel && TextUtils.equals(key, other.getKey())
                && TextUtils.equals(name, ((HowToEarnModel) other).name) && points == ((HowToEarnModel) other).points;
    }
}
