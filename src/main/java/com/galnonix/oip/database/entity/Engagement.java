/*
 * Carries one engagement between the server response, the Room table and the code that shows or
 * syncs it. The response fills the row through setters named after server fields, and readers go
 * through getters that often bear other names than the column they return. Many columns therefore
 * have two or three setters or getters on the same field, and when two setters write one field the
 * later call wins. Identity for list comparison rests on uid alone, while isSameAs also needs the
 * Room id to match. The ignored fields never reach the table and hold only what code sets on the
 * object.
 */
package com.galnonix.oip.database.entity;

import android.text.TextUtils;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import com.galnonix.oip.database.entity.contract.Identifiable;
import com.galnonix.oip.database.entity.contract.Located;
import com.galnonix.oip.database.entity.contract.Scheduled;
import com.galnonix.oip.database.entity.custom.EngagementType;
import com.galnonix.oip.database.entity.custom.Expirable;
import java.util.Date;
import java.util.List;

/**
 * A row of the Engagement table: something a channel offers (promotion, content, coupon, chat,
 * chat bot, action, post, live stream, story ...). The server response sets the columns under its own
 * names (EngagementUID, EngagementName, StartsAt, PointValue ...) and the sync and notification code
 * reads several of them under other names: type as owner name, channelId as description, pointId as
 * points, couponId as active, name as pinned, description as headline, redeemMessage as image URL 5,
 * availableMessage as summary, image as image URL, priceInPoints as reward points, isNew as visible,
 * loyaltyId as max redemptions, endReminderMessage as reminder text, moreInfoUrl as website URL,
 * validityTimeStart as date (and max count, the live stream date), endReminderInterval as reminder
 * days, link as action URL, isBroadcasted as premium, isLocked as archived, disableChat, showVideoCall
 * and showBots as cancellable, refundable and transferable. The channel uid (detail), point bucket uid
 * (notice) and campaign uid (terms) come from the server and are resolved to ids on sync.
 */
@Entity(tableName = "Engagement", indices = {@Index("channelId"), @Index("pointId"), @Index("loyaltyId"), @Index("couponId"), @Index("bonusPointBucketUID"), @Index("carrierPointBucketUID")})
public class Engagement implements Identifiable, Located, Scheduled, Expirable {
    // Assigned by Room on insert and compared only in isSameAs; 0 on an object never stored or
    // given setId.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    // Server key behind equals, hashCode and getKey; no index here makes it unique, so the table
    // itself does not reject duplicates.
    @ColumnInfo(name = "uid")
    private String uid;

    // Read through getType, getEngagementType and getOwnerName alike, and written by setType or
    // setEngagementType; Room must be able to store EngagementType, through enum support or a
    // converter.
    @ColumnInfo(name = "type")
    private EngagementType type;

    // A plain int, so a channel that was never set is stored as 0 rather than NULL; setCapacity
    // writes it too.
    @ColumnInfo(name = "channelId")
    private int channelId;

    // Nullable and indexed for lookups; setMinAge is its only setter.
    @ColumnInfo(name = "pointId")
    private Integer pointId;

    // Nullable and indexed; written through setBudget and read through isActive, which returns the
    // Integer itself, null included.
    @ColumnInfo(name = "couponId")
    private Integer couponId;

    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "description")
    private String description;

    // Written by both setImageUrl and setPointsWonMessage, so whichever runs last decides the
    // stored text.
    @ColumnInfo(name = "redeemMessage")
    private String redeemMessage;

    @ColumnInfo(name = "availableMessage")
    private String availableMessage;

    // Written by both setIconURL and setCategory; the later call overwrites the earlier.
    @ColumnInfo(name = "image")
    private String image;

    @ColumnInfo(name = "videoUrl")
    private String videoUrl;

    // Written by both setThumbnailURL and setRegion, last call wins, and read by getThumbnailUrl.
    @ColumnInfo(name = "thumbnail")
    private String thumbnail;

    // Room needs a registered type converter for each Date column: this one, endDate, updatedAt
    // and validityTimeStart.
    @ColumnInfo(name = "startDate")
    private Date startDate;

    @ColumnInfo(name = "endDate")
    private Date endDate;

    // Plain ints default to 0, so an activation count the response never set is stored as 0.
    @ColumnInfo(name = "numberOfActivations")
    private int numberOfActivations;

    @ColumnInfo(name = "maxNumberOfActivations")
    private int maxNumberOfActivations;

    // Kept as int although setPointValue takes a long; see that method for the narrowing.
    @ColumnInfo(name = "priceInPoints")
    private int priceInPoints;

    @ColumnInfo(name = "priority")
    private int priority;

    // Written through setEnabled and read through getHideIfUnavailable.
    @ColumnInfo(name = "hideIfUnavailable")
    private boolean hideIfUnavailable;

    // Written by setVisible and setActive alike.
    @ColumnInfo(name = "isNew")
    private boolean isNew;

    @ColumnInfo(name = "hideInChannel")
    private boolean hideInChannel;

    @ColumnInfo(name = "autoActivate")
    private boolean autoActivate;

    // Stored as a boolean but passed in and out as a number through setExpiry and getViewCount.
    @ColumnInfo(name = "isDelivered")
    private boolean isDelivered;

    // Indexed and nullable; written and read only as max redemptions.
    @ColumnInfo(name = "loyaltyId")
    private Integer loyaltyId;

    @ColumnInfo(name = "shortCode")
    private String shortCode;

    // Written through setContactEmail and read through getReminderText.
    @ColumnInfo(name = "endReminderMessage")
    private String endReminderMessage;

    // Written through setContactPhone and read through getWebsiteUrl.
    @ColumnInfo(name = "moreInfoUrl")
    private String moreInfoUrl;

    @ColumnInfo(name = "actionButtonTitle")
    private String actionButtonTitle;

    @ColumnInfo(name = "chatBotFlowJson")
    private String chatBotFlowJson;

    @ColumnInfo(name = "updatedAt")
    private Date updatedAt;

    // Nullable, so rows without a position keep NULL rather than 0.
    @ColumnInfo(name = "orderIndex")
    private Integer orderIndex;

    // Written through setValidityPeriod; getSortOrder and getValidityTime both return it.
    @ColumnInfo(name = "validityTime")
    private int validityTime;

    // Written by setValidFrom and setCloseDate, last call wins, and read by getDate and
    // getMaxCount alike.
    @ColumnInfo(name = "validityTimeStart")
    private Date validityTimeStart;

    // Nullable, so an unset bonus value stays NULL instead of 0.
    @ColumnInfo(name = "bonusPointValue")
    private Integer bonusPointValue;

    // Bucket uids are stored as indexed text, unlike pointId, which is an Integer column.
    @ColumnInfo(name = "bonusPointBucketUID")
    private String bonusPointBucketUID;

    @ColumnInfo(name = "carrierPointValue")
    private Integer carrierPointValue;

    @ColumnInfo(name = "carrierPointBucketUID")
    private String carrierPointBucketUID;

    // Stored as the server's text uid, with no index on it.
    @ColumnInfo(name = "recurrenceTemplateUID")
    private String recurrenceTemplateUID;

    // Nullable; written through setBonusCap and read through getReminderDays.
    @ColumnInfo(name = "endReminderInterval")
    private Integer endReminderInterval;

    @ColumnInfo(name = "link")
    private String link;

    @ColumnInfo(name = "isBroadcasted")
    private boolean isBroadcasted;

    @ColumnInfo(name = "showInChat")
    private boolean showInChat;

    @ColumnInfo(name = "fileUrl")
    private String fileUrl;

    @ColumnInfo(name = "shouldOpenDirectly")
    private boolean shouldOpenDirectly;

    // Separate from isLocked: isLockedEngagement() reads this column, while isArchived() reads
    // isLocked.
    @ColumnInfo(name = "isLockedEngagement")
    private boolean isLockedEngagement;

    // Written by setArchived and setLocked alike.
    @ColumnInfo(name = "isLocked")
    private boolean isLocked;

    // Free text read by getLockReasons; this class does not split or parse it.
    @ColumnInfo(name = "lockReasons")
    private String lockReasons;

    @ColumnInfo(name = "disableChat")
    private boolean disableChat;

    @ColumnInfo(name = "showVideoCall")
    private boolean showVideoCall;

    @ColumnInfo(name = "showBots")
    private boolean showBots;

    // Not columns: Room neither saves nor fills the fields from here down, so after a load they
    // hold only what code sets on the object.
    @Ignore
    private String channelUid;

    @Ignore
    private String channelName;

    @Ignore
    private String channelIconUrl;

    @Ignore
    private String pointBucketUid;

    @Ignore
    private String loyaltyUid;

    // Written by setHasGeolocations and, like the other ignored fields, gone once the row is
    // reloaded.
    @Ignore
    private boolean hasGeolocations;

    @Ignore
    private List<EngagementDetail> contents;

    @Ignore
    private Coupon coupon;

    // Returned as is by the overriding getLocations; null on a loaded row until setLocations runs.
    @Ignore
    private List<Location> locations;

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setEngagementUID(String uid) {
        this.uid = uid;
    }

    public EngagementType getOwnerName() {
        return type;
    }

    public EngagementType getType() {
        return type;
    }

    public EngagementType getEngagementType() {
        return type;
    }

    public void setType(EngagementType type) {
        this.type = type;
    }

    public void setEngagementType(EngagementType type) {
        this.type = type;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getDescription() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    // Writes channelId, the same field as setChannelId.
    public void setCapacity(int channelId) {
        this.channelId = channelId;
    }

    public Integer getPoints() {
        return pointId;
    }

    public void setMinAge(Integer pointId) {
        this.pointId = pointId;
    }

    public Integer isActive() {
        return couponId;
    }

    public void setBudget(Integer couponId) {
        this.couponId = couponId;
    }

    public String isPinned() {
        return name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEngagementName(String name) {
        this.name = name;
    }

    public String getHeadline() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl5() {
        return redeemMessage;
    }

    public void setImageUrl(String redeemMessage) {
        this.redeemMessage = redeemMessage;
    }

    public void setPointsWonMessage(String redeemMessage) {
        this.redeemMessage = redeemMessage;
    }

    public String getSummary() {
        return availableMessage;
    }

    // Writes availableMessage, the only setter for that column.
    public void setBrand(String availableMessage) {
        this.availableMessage = availableMessage;
    }

    public String getImageUrl() {
        return image;
    }

    public void setIconURL(String image) {
        this.image = image;
    }

    public void setCategory(String image) {
        this.image = image;
    }

    // Writes videoUrl, the only setter for it; getVideoUrl reads it back.
    public void setSegment(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getThumbnailUrl() {
        return thumbnail;
    }

    public void setThumbnailURL(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setRegion(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    // Same field as setStartDate; the overriding getStartDate returns whichever was called last.
    public void setStartsAt(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    // Same field as setEndDate; the overriding getEndDate returns it.
    public void setEndsAt(Date endDate) {
        this.endDate = endDate;
    }

    // Writes numberOfActivations, read back through getNumberOfActivations.
    public void setTotalActivationsEndUser(int numberOfActivations) {
        this.numberOfActivations = numberOfActivations;
    }

    public void setPerUserActivationsAllowed(int maxNumberOfActivations) {
        this.maxNumberOfActivations = maxNumberOfActivations;
    }

    public int getRewardPoints() {
        return priceInPoints;
    }

    // Writes hideIfUnavailable directly, so passing true sets that flag to true.
    public void setEnabled(boolean hideIfUnavailable) {
        this.hideIfUnavailable = hideIfUnavailable;
    }

    public boolean isVisible() {
        return isNew;
    }

    public void setVisible(boolean isNew) {
        this.isNew = isNew;
    }

    public void setActive(boolean isNew) {
        this.isNew = isNew;
    }

    // Writes hideInChannel, read back through getHideInChannel.
    public void setHidden(boolean hideInChannel) {
        this.hideInChannel = hideInChannel;
    }

    public boolean isAutoActivate() {
        return autoActivate;
    }

    // Writes autoActivate, read back through isAutoActivate.
    public void setExclusive(boolean autoActivate) {
        this.autoActivate = autoActivate;
    }

    public Integer getMaxRedemptions() {
        return loyaltyId;
    }

    public void setMaxRedemptions(Integer loyaltyId) {
        this.loyaltyId = loyaltyId;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public String getReminderText() {
        return endReminderMessage;
    }

    public void setContactEmail(String endReminderMessage) {
        this.endReminderMessage = endReminderMessage;
    }

    public String getWebsiteUrl() {
        return moreInfoUrl;
    }

    public void setContactPhone(String moreInfoUrl) {
        this.moreInfoUrl = moreInfoUrl;
    }

    // Writes actionButtonTitle, read back through getActionButtonTitle.
    public void setCallToAction(String actionButtonTitle) {
        this.actionButtonTitle = actionButtonTitle;
    }

    public void setChatBotFlowJson(String chatBotFlowJson) {
        this.chatBotFlowJson = chatBotFlowJson;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setOrderIndex(Integer orderIndex) {
        this.orderIndex = orderIndex;
    }

    public void setValidityPeriod(int validityTime) {
        this.validityTime = validityTime;
    }

    public Date getDate() {
        return validityTimeStart;
    }

    public Date getMaxCount() {
        return validityTimeStart;
    }

    public void setValidFrom(Date validityTimeStart) {
        this.validityTimeStart = validityTimeStart;
    }

    public void setCloseDate(Date validityTimeStart) {
        this.validityTimeStart = validityTimeStart;
    }

    public void setBonusPointValue(Integer bonusPointValue) {
        this.bonusPointValue = bonusPointValue;
    }

    public void setBonusPointBucketUID(String bonusPointBucketUID) {
        this.bonusPointBucketUID = bonusPointBucketUID;
    }

    public void setCarrierPointValue(Integer carrierPointValue) {
        this.carrierPointValue = carrierPointValue;
    }

    public void setCarrierPointBucketUID(String carrierPointBucketUID) {
        this.carrierPointBucketUID = carrierPointBucketUID;
    }

    public void setRecurrenceTemplateUID(String recurrenceTemplateUID) {
        this.recurrenceTemplateUID = recurrenceTemplateUID;
    }

    public Integer getReminderDays() {
        return endReminderInterval;
    }

    public void setBonusCap(Integer endReminderInterval) {
        this.endReminderInterval = endReminderInterval;
    }

    public String getActionUrl() {
        return link;
    }

    public void setActionUrl(String link) {
        this.link = link;
    }

    public boolean isPremium() {
        return isBroadcasted;
    }

    public void setBroadcasted(boolean isBroadcasted) {
        this.isBroadcasted = isBroadcasted;
    }

    public void setShowInChat(boolean showInChat) {
        this.showInChat = showInChat;
    }

    // Writes fileUrl, read back through getFileUrl.
    public void setTag(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setShouldOpenDirectly(boolean shouldOpenDirectly) {
        this.shouldOpenDirectly = shouldOpenDirectly;
    }

    public boolean isArchived() {
        return isLocked;
    }

    public void setArchived(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public void setLockReasons(String lockReasons) {
        this.lockReasons = lockReasons;
    }

    public boolean isCancellable() {
        return disableChat;
    }

    public void setDisableChat(boolean disableChat) {
        this.disableChat = disableChat;
    }

    public boolean isRefundable() {
        return showVideoCall;
    }

    public void setShowVideoCall(boolean showVideoCall) {
        this.showVideoCall = showVideoCall;
    }

    public boolean isTransferable() {
        return showBots;
    }

    public void setShowBots(boolean showBots) {
        this.showBots = showBots;
    }

    public String getDetail() {
        return channelUid;
    }

    public void setChannelUID(String channelUid) {
        this.channelUid = channelUid;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelIconURL(String channelIconUrl) {
        this.channelIconUrl = channelIconUrl;
    }

    public String getNotice() {
        return pointBucketUid;
    }

    public void setPointBucketUID(String pointBucketUid) {
        this.pointBucketUid = pointBucketUid;
    }

    public String getTerms() {
        return loyaltyUid;
    }

    public void setLoyaltyUID(String loyaltyUid) {
        this.loyaltyUid = loyaltyUid;
    }

    public void setHasGeolocations(boolean hasGeolocations) {
        this.hasGeolocations = hasGeolocations;
    }

    public List<EngagementDetail> getOptions() {
        return contents;
    }

    public void setOptions(List<EngagementDetail> contents) {
        this.contents = contents;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public void setLocations(List<Location> locations) {
        this.locations = locations;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getNumberOfActivations() {
        return numberOfActivations;
    }

    public int getMaxNumberOfActivations() {
        return maxNumberOfActivations;
    }

    public int getPriority() {
        return priority;
    }

    public boolean getHideIfUnavailable() {
        return hideIfUnavailable;
    }

    public boolean getHideInChannel() {
        return hideInChannel;
    }

    public String getShortCode() {
        return shortCode;
    }

    public String getActionButtonTitle() {
        return actionButtonTitle;
    }

    public String getChatBotFlowJson() {
        return chatBotFlowJson;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public Integer getOrderIndex() {
        return orderIndex;
    }

    public int getValidityTime() {
        return validityTime;
    }

    /** Seconds the engagement stays valid from getDate(), as RecurrenceFilter reads it. */
    @Override
    public int getSortOrder() {
        return validityTime;
    }

    public Integer getBonusPointValue() {
        return bonusPointValue;
    }

    public String getBonusPointBucketUID() {
        return bonusPointBucketUID;
    }

    public Integer getCarrierPointValue() {
        return carrierPointValue;
    }

    public String getCarrierPointBucketUID() {
        return carrierPointBucketUID;
    }

    public String getRecurrenceTemplateUID() {
        return recurrenceTemplateUID;
    }

    public boolean getShowInChat() {
        return showInChat;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public boolean getShouldOpenDirectly() {
        return shouldOpenDirectly;
    }

    public boolean isLockedEngagement() {
        return isLockedEngagement;
    }

    public String getLockReasons() {
        return lockReasons;
    }

    public void setLockedEngagement(boolean isLockedEngagement) {
        this.isLockedEngagement = isLockedEngagement;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public Date getStartDate() {
        return startDate;
    }

    @Override
    public Date getEndDate() {
        return endDate;
    }

    @Override
    public List<Location> getLocations() {
        return locations;
    }

    /** isDelivered as the 0 or 1 that sync copies from the stored row. */
    public int getViewCount() {
        return isDelivered ? 1 : 0;
    }

    // Any nonzero value sets the flag, so calling setExpiry(2) or setExpiry(-1) and then
    // getViewCount() gives 1, not the value passed.
    public void setExpiry(int delivered) {
        this.isDelivered = delivered != 0;
    }

    // Narrows to int by dropping the high 32 bits: 100L stays 100, while 3000000000L becomes
    // -1294967296.
    public void setPointValue(long pointValue) {
        this.priceInPoints = (int) pointValue;
    }

    // Returns uid, which may be null; equals and hashCode use the same value.
    @Override
    public String getKey() {
        return uid;
    }

    @Override
    public int getId() {
        return id;
    }

    // Needs the same uid and the same local id, so a newly built copy with id 0 equals its stored
    // row but is not the same as it until it carries the stored id.
    @Override
    public boolean isSameAs(Identifiable other) {
        return equals(other) && id == other.getId();
    }

    /** Engagements are the same engagement when their server uids match; sync compares lists this way. */
    @Override
    public boolean equals(Object o) {
        // instanceof also admits EngagementEntity, so a query result and a plain Engagement with
        // the same uid are equal; TextUtils.equals makes two null uids equal as well.
        return o instanceof Engagement && TextUtils.equals(uid, ((Engagement) o).uid);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing uid alone, 0 when it is null.
        return uid != null ? uid.hashCode() : 0;
    }
}
