/*
 * Carries one engagement row, filled field by field through plain setters, and exposes it through
 * TypedEngagement. getKey is the uid, getId the row id, getOwnerName the type, and getDate and
 * getSortOrder the validity start and length. Several getters read the same field under another
 * name: getTitle reads name, getImageUrl reads image, getActionUrl reads link, getWebsiteUrl reads
 * moreInfoUrl, and getEngagementId and getMaxCount both read id. isSameAs looks only at identity,
 * name and the new flag, so changes to the other fields never make two summaries differ.
 */
package com.galnonix.oip.database.entity.custom;

import android.text.TextUtils;
import com.galnonix.oip.database.entity.contract.Identifiable;
import java.util.Date;

/**
 * An engagement as list and detail screens show it: the Engagement columns a query selects, with
 * the channel, point, loyalty and coupon columns it joins (channelName, pointsName, redeemType ...).
 * Subclasses add what their screens need.
 */
public class ContentSummary implements TypedEngagement {
    /**
     * The row id; getId, getEngagementId and getMaxCount all return it, and isSameAs compares it.
     */
    private int id;

    private String uid;

    /**
     * getOwnerName returns this as well; it stays null until setType runs.
     */
    private EngagementType type;

    private int channelId;

    private String channelUid;

    private String channelName;

    private String name;

    private String description;

    private String image;

    private String thumbnail;

    private String videoUrl;

    private String link;

    private String moreInfoUrl;

    /**
     * startDate and endDate are the engagement's own dates, separate from the validity window that
     * getDate and getSortOrder report.
     */
    private Date startDate;

    private Date endDate;

    private int orderIndex;

    private long priceInPoints;

    private int maxNumberOfActivations;

    private String shortCode;

    private int validityTime;

    private Date validityTimeStart;

    /**
     * bonusPointValue, carrierPointValue and loyaltyId are boxed, unlike the int columns, so "no
     * value" stays null instead of becoming 0; callers must check for null before unboxing.
     */
    private Integer bonusPointValue;

    private String bonusPointsName;

    private Integer carrierPointValue;

    private String carrierPointsName;

    private String pointsName;

    private String pointUid;

    private Integer loyaltyId;

    private String loyaltyName;

    private LoyaltyType loyaltyType;

    private int minimumAge;

    private String partnerName;

    private String termsOfService;

    /**
     * Defaults to false until set; isLocked here reads this field, while ChannelCardData.isLocked
     * reads a channel's subscribed flag.
     */
    private boolean following;

    private boolean locked;

    private String lockReasons;

    private boolean isNew;

    private int redeemType;

    /**
     * Milliseconds, unlike validityTime, which getSortOrder reports in seconds.
     */
    private long timeToDestructInMs;

    private boolean redeemed;

    /**
     * Every setter stores its value as given with no checks, so a negative price or validity stays
     * negative.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public EngagementType getType() {
        return type;
    }

    public void setType(EngagementType type) {
        this.type = type;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getChannelUid() {
        return channelUid;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getMoreInfoUrl() {
        return moreInfoUrl;
    }

    public void setMoreInfoUrl(String moreInfoUrl) {
        this.moreInfoUrl = moreInfoUrl;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public long getPriceInPoints() {
        return priceInPoints;
    }

    public void setPriceInPoints(long priceInPoints) {
        this.priceInPoints = priceInPoints;
    }

    public int getMaxNumberOfActivations() {
        return maxNumberOfActivations;
    }

    public void setMaxNumberOfActivations(int maxNumberOfActivations) {
        this.maxNumberOfActivations = maxNumberOfActivations;
    }

    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public int getValidityTime() {
        return validityTime;
    }

    public void setValidityTime(int validityTime) {
        this.validityTime = validityTime;
    }

    public Date getValidityTimeStart() {
        return validityTimeStart;
    }

    public void setValidityTimeStart(Date validityTimeStart) {
        this.validityTimeStart = validityTimeStart;
    }

    public Integer getBonusPointValue() {
        return bonusPointValue;
    }

    public void setBonusPointValue(Integer bonusPointValue) {
        this.bonusPointValue = bonusPointValue;
    }

    public String getBonusPointsName() {
        return bonusPointsName;
    }

    public void setBonusPointsName(String bonusPointsName) {
        this.bonusPointsName = bonusPointsName;
    }

    public Integer getCarrierPointValue() {
        return carrierPointValue;
    }

    public void setCarrierPointValue(Integer carrierPointValue) {
        this.carrierPointValue = carrierPointValue;
    }

    public String getCarrierPointsName() {
        return carrierPointsName;
    }

    public void setCarrierPointsName(String carrierPointsName) {
        this.carrierPointsName = carrierPointsName;
    }

    public String getPointsName() {
        return pointsName;
    }

    public void setPointsName(String pointsName) {
        this.pointsName = pointsName;
    }

    public String getPointUid() {
        return pointUid;
    }

    public void setPointUid(String pointUid) {
        this.pointUid = pointUid;
    }

    public Integer getLoyaltyId() {
        return loyaltyId;
    }

    public void setLoyaltyId(Integer loyaltyId) {
        this.loyaltyId = loyaltyId;
    }

    public String getLoyaltyName() {
        return loyaltyName;
    }

    public void setLoyaltyName(String loyaltyName) {
        this.loyaltyName = loyaltyName;
    }

    public LoyaltyType getLoyaltyType() {
        return loyaltyType;
    }

    public void setLoyaltyType(LoyaltyType loyaltyType) {
        this.loyaltyType = loyaltyType;
    }

    public int getMinimumAge() {
        return minimumAge;
    }

    public void setMinimumAge(int minimumAge) {
        this.minimumAge = minimumAge;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getTermsOfService() {
        return termsOfService;
    }

    public void setTermsOfService(String termsOfService) {
        this.termsOfService = termsOfService;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getLockReasons() {
        return lockReasons;
    }

    public void setLockReasons(String lockReasons) {
        this.lockReasons = lockReasons;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public int getRedeemType() {
        return redeemType;
    }

    public void setRedeemType(int redeemType) {
        this.redeemType = redeemType;
    }

    public long getTimeToDestructInMs() {
        return timeToDestructInMs;
    }

    public void setTimeToDestructInMs(long timeToDestructInMs) {
        this.timeToDestructInMs = timeToDestructInMs;
    }

    public boolean isRedeemed() {
        return redeemed;
    }

    public void setRedeemed(boolean redeemed) {
        this.redeemed = redeemed;
    }

    @Override
    public String getKey() {
        // The uid is the string key, so two summaries with equal uids share a key even when their
        // row ids differ.
        return uid;
    }

    @Override
    public int getId() {
        return id;
    }

    /** The same engagement, unchanged: same class, id, uid, name and new flag. */
    @Override
    public boolean isSameAs(Identifiable other) {
        // getClass rather than instanceof: a subclass instance never matches a plain
        // ContentSummary holding the same values.
        if (other == null || getClass() != other.getClass()) return false;
        ContentSummary that = (ContentSummary) other;
        // Only these four values count. A changed description or image leaves the result true,
        // while isNew going from false to true makes it false even when id, uid and name match.
        // TextUtils.equals treats two null uids as equal, and getName() is called instead of the
        // field, so a subclass override of getName is what gets compared.
        return id == that.id && isNew == that.isNew && TextUtils.equals(uid, that.uid) && TextUtils.equals(getName(), that.getName());
    }

    /**
     * Returns getName(), so a subclass override of getName changes the title too.
     */
    public String getTitle() {
        return getName();
    }

    /**
     * The same value as getImage.
     */
    public String getImageUrl() {
        return image;
    }

    /**
     * The same value as getLink.
     */
    public String getActionUrl() {
        return link;
    }

    /**
     * The same value as getMoreInfoUrl.
     */
    public String getWebsiteUrl() {
        return moreInfoUrl;
    }

    /** The chat's engagement message keeps this as its coupon id: the engagement's row id, which opens it. */
    public int getMaxCount() {
        return id;
    }

    /** The price in points, negative for a reward. */
    public long getLimit() {
        return priceInPoints;
    }

    /** The start of the engagement's validity, as RecurrenceFilter reads it. */
    @Override
    public Date getDate() {
        // Null until setValidityTimeStart runs, so readers of getDate must handle null; the paired
        // getSortOrder is then 0 unless set.
        return validityTimeStart;
    }

    /** Seconds the engagement stays valid from getDate(), as RecurrenceFilter reads it. */
    @Override
    public int getSortOrder() {
        return validityTime;
    }

    @Override
    public EngagementType getOwnerName() {
        // The TypedEngagement owner name here is the engagement type, the same value getType
        // returns.
        return type;
    }

    /**
     * A third accessor of id, alongside getId and getMaxCount.
     */
    public int getEngagementId() {
        return id;
    }

    /**
     * The endDate column as set, not computed from validityTimeStart and validityTime.
     */
    public Date getExpirationDate() {
        return endDate;
    }

    /** The thumbnail, which cards show before the image. */
    public String getLocation() {
        return thumbnail;
    }

    /** Whether the engagement is new: cards show their new dot. */
    public boolean isActive() {
        return isNew;
    }
}
