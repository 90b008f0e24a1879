package com.galnonix.oip.database.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.galnonix.oip.database.entity.contract.Identifiable;
import com.galnonix.oip.database.entity.contract.Located;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A row of the Channel table. The code reads and writes it under two sets of accessor names: the
 * column names (setFollowing, setHot, setCommIconURL, ...) and a second set (getTitle for icon,
 * getSubtitle for partnerUid, getLocked for isHot, getSubscribed for isLocked, ...). Each pair
 * below reaches the same field, so both sets see the same row.
 */
@Entity(tableName = "Channel", indices = {@Index(value = {"uid"}, unique = true)})
public class Channel implements Identifiable, Located, Parcelable {
    // Room assigns the id on insert when it is 0. getId, getDatabaseId, setId and setDatabaseId
    // all reach it, and isSameAs compares it.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    // Compared by isSameAs, so a rename makes a known channel count as changed.
    @ColumnInfo(name = "name")
    private String name;

    // Read through getCategory; written through setCategory or setDescription.
    @ColumnInfo(name = "description")
    private String description;

    // Read through getUrl; written through setUrl or setShortDescription.
    @ColumnInfo(name = "shortDescription")
    private String shortDescription;

    // Read through getTimestamp; written through setTimestamp or setNumberOfFollowers, and
    // compared by isSameAs.
    @ColumnInfo(name = "numberOfFollowers")
    private long numberOfFollowers;

    // Read through getTitle and getAvatarUrl; written through setTitle or setIcon, and compared by
    // isSameAs.
    @ColumnInfo(name = "icon")
    private String icon;

    // Read through getFavorite; written through setFavorite, setCarrierChannel or setCarrier.
    @ColumnInfo(name = "isCarrierChannel")
    private boolean isCarrierChannel;

    // Read through getEpgId; written through setEpgId or setPhoneNumber.
    @ColumnInfo(name = "phoneNumber")
    private String phoneNumber;

    // Read through getHidden and isFollowed; written through setHidden or setFollowing, and
    // compared by isSameAs.
    @ColumnInfo(name = "isFollowing")
    private boolean isFollowing;

    // The unique index keeps one row per uid. equals, hashCode, getKey, getChannelKey and
    // getServerId all return or use it.
    @ColumnInfo(name = "uid")
    private String uid;

    // Read through getIconUrl; written through setIconUrl, setTermsOfService or
    // setTermsAndConditions.
    @ColumnInfo(name = "termsOfService")
    private String termsOfService;

    // Read through getLogo; written through setLogo or setWelcomeMessage.
    @ColumnInfo(name = "welcomeMessage")
    private String welcomeMessage;

    // Read through getNumber; written through setNumber or setMinimumAge.
    @ColumnInfo(name = "minimumAge")
    private int minimumAge;

    // Read through getLocked, which returns this flag and not isLocked; written through setLocked
    // or setHot.
    @ColumnInfo(name = "isHot")
    private boolean isHot;

    // Read through getEnabled; written through setEnabled or setNotificationsEnabled.
    @ColumnInfo(name = "notificationsEnabled")
    private boolean notificationsEnabled;

    // Read through getStartTime; written through setStartTime or setCreatedAt.
    @ColumnInfo(name = "createdAt")
    private Date createdAt;

    // Read through getEndTime; written through setEndTime or setContentUpdatedAt.
    @ColumnInfo(name = "contentUpdatedAt")
    private Date contentUpdatedAt;

    // Read through getSummary; written through setSummary or setDefaultBannerPath.
    @ColumnInfo(name = "defaultBannerPath")
    private String defaultBannerPath;

    // Holds comma-joined integers, read raw through getGenreIds or parsed through getGenreIdList;
    // written through setGenreIds or setEngagementTypeOrder.
    @ColumnInfo(name = "engagementTypeOrder")
    private String engagementTypeOrder;

    // Read through both getLastFetch and getSyncToken, which return the same Date.
    @ColumnInfo(name = "lastFetch")
    private Date lastFetch;

    // Read through getUnused; written through setUnused or setBroadcasted.
    @ColumnInfo(name = "isBroadcasted")
    private boolean isBroadcasted;

    // Read through getGroup; written through setGroup or setPartnerName.
    @ColumnInfo(name = "partnerName")
    private String partnerName;

    // Read through getSubtitle; written through setSubtitle or setPartnerUid.
    @ColumnInfo(name = "partnerUid")
    private String partnerUid;

    // Read through getAdult and isPushSubscribed; setAdult is its only setter.
    @ColumnInfo(name = "isSubscribed")
    private boolean isSubscribed;

    // Read through getSortOrder; written through setSortOrder or setLastPushIndex.
    @ColumnInfo(name = "lastPushIndex")
    private long lastPushIndex;

    // Read through getArchived and isArchived; written through setArchived or
    // setCommentWallEnabled.
    @ColumnInfo(name = "isCommentWallEnabled")
    private boolean isCommentWallEnabled;

    // Read through getCatchup; written through setCatchup or setTags(String). getTags does not
    // return this column but the banner list.
    @ColumnInfo(name = "tags")
    private String tags;

    // Read through getPinned; written through setPinned or setStoreEnabled.
    @ColumnInfo(name = "storeEnabled")
    private boolean storeEnabled;

    // Read through getOrder; written through setOrder or setViewMode.
    @ColumnInfo(name = "viewMode")
    private int viewMode;

    // Read through getRank; written through setRank or setFollowRequirementType.
    @ColumnInfo(name = "followRequirementType")
    private int followRequirementType;

    // Read through getSubscribed; written through setSubscribed or setChannelLocked, and compared
    // by isSameAs.
    @ColumnInfo(name = "isLocked")
    private boolean isLocked;

    // Read through getQuality; written through setQuality or setChannelType.
    @ColumnInfo(name = "channelType")
    private int channelType;

    // Read through getLanguage; written through setLanguage or setLockReasons.
    @ColumnInfo(name = "lockReasons")
    private String lockReasons;

    // Read through getCountry; written through setCountry, setCommIconURL or setCommIconUrl.
    @ColumnInfo(name = "commIconURL")
    private String commIconURL;

    // Read through getVersion; written through setVersion or setOrderIndex.
    @ColumnInfo(name = "orderIndex")
    private int orderIndex;

    /** The server's banner image URLs (Banner rows), not a column. */
    @Ignore
    private List<String> bannerUrls;

    /** The server's social links as (type, link) pairs (SocialNetwork rows), not a column. */
    @Ignore
    private List<Pair<String, String>> extras;

    /** The server's geolocations (Location and ChannelLocation rows), not a column. */
    @Ignore
    private List<Location> locations;

    public int getDatabaseId() {
        return id;
    }

    public void setDatabaseId(int id) {
        this.id = id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return description;
    }

    public void setCategory(String description) {
        this.description = description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return shortDescription;
    }

    public void setUrl(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public long getTimestamp() {
        return numberOfFollowers;
    }

    public void setTimestamp(long numberOfFollowers) {
        this.numberOfFollowers = numberOfFollowers;
    }

    public void setNumberOfFollowers(long numberOfFollowers) {
        this.numberOfFollowers = numberOfFollowers;
    }

    public String getTitle() {
        return icon;
    }

    public void setTitle(String icon) {
        this.icon = icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean getFavorite() {
        return isCarrierChannel;
    }

    public void setFavorite(boolean isCarrierChannel) {
        this.isCarrierChannel = isCarrierChannel;
    }

    public void setCarrierChannel(boolean isCarrierChannel) {
        this.isCarrierChannel = isCarrierChannel;
    }

    public void setCarrier(boolean isCarrierChannel) {
        this.isCarrierChannel = isCarrierChannel;
    }

    public String getEpgId() {
        return phoneNumber;
    }

    public void setEpgId(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public boolean getHidden() {
        return isFollowing;
    }

    public void setHidden(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    public void setFollowing(boolean isFollowing) {
        this.isFollowing = isFollowing;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIconUrl() {
        return termsOfService;
    }

    public void setIconUrl(String termsOfService) {
        this.termsOfService = termsOfService;
    }

    public void setTermsOfService(String termsOfService) {
        this.termsOfService = termsOfService;
    }

    public void setTermsAndConditions(String termsOfService) {
        this.termsOfService = termsOfService;
    }

    public String getLogo() {
        return welcomeMessage;
    }

    public void setLogo(String welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
    }

    public void setWelcomeMessage(String welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
    }

    public int getNumber() {
        return minimumAge;
    }

    public void setNumber(int minimumAge) {
        this.minimumAge = minimumAge;
    }

    public void setMinimumAge(int minimumAge) {
        this.minimumAge = minimumAge;
    }

    public boolean getLocked() {
        return isHot;
    }

    public void setLocked(boolean isHot) {
        this.isHot = isHot;
    }

    public void setHot(boolean isHot) {
        this.isHot = isHot;
    }

    public boolean getEnabled() {
        return notificationsEnabled;
    }

    public void setEnabled(boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    public void setNotificationsEnabled(boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    public Date getStartTime() {
        return createdAt;
    }

    public void setStartTime(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getEndTime() {
        return contentUpdatedAt;
    }

    public void setEndTime(Date contentUpdatedAt) {
        this.contentUpdatedAt = contentUpdatedAt;
    }

    public void setContentUpdatedAt(Date contentUpdatedAt) {
        this.contentUpdatedAt = contentUpdatedAt;
    }

    public String getSummary() {
        return defaultBannerPath;
    }

    public void setSummary(String defaultBannerPath) {
        this.defaultBannerPath = defaultBannerPath;
    }

    public void setDefaultBannerPath(String defaultBannerPath) {
        this.defaultBannerPath = defaultBannerPath;
    }

    public String getGenreIds() {
        return engagementTypeOrder;
    }

    public void setGenreIds(String engagementTypeOrder) {
        this.engagementTypeOrder = engagementTypeOrder;
    }

    public void setEngagementTypeOrder(String engagementTypeOrder) {
        this.engagementTypeOrder = engagementTypeOrder;
    }

    public Date getLastFetch() {
        return lastFetch;
    }

    public void setLastFetch(Date lastFetch) {
        this.lastFetch = lastFetch;
    }

    public boolean getUnused() {
        return isBroadcasted;
    }

    public void setUnused(boolean isBroadcasted) {
        this.isBroadcasted = isBroadcasted;
    }

    public void setBroadcasted(boolean isBroadcasted) {
        this.isBroadcasted = isBroadcasted;
    }

    public String getGroup() {
        return partnerName;
    }

    public void setGroup(String partnerName) {
        this.partnerName = partnerName;
    }

    public void setPartnerName(String partnerName) {
        this.partnerName = partnerName;
    }

    public String getSubtitle() {
        return partnerUid;
    }

    public void setSubtitle(String partnerUid) {
        this.partnerUid = partnerUid;
    }

    public void setPartnerUid(String partnerUid) {
        this.partnerUid = partnerUid;
    }

    public boolean getAdult() {
        return isSubscribed;
    }

    public void setAdult(boolean isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public long getSortOrder() {
        return lastPushIndex;
    }

    public void setSortOrder(long lastPushIndex) {
        this.lastPushIndex = lastPushIndex;
    }

    public void setLastPushIndex(long lastPushIndex) {
        this.lastPushIndex = lastPushIndex;
    }

    public boolean getArchived() {
        return isCommentWallEnabled;
    }

    public void setArchived(boolean isCommentWallEnabled) {
        this.isCommentWallEnabled = isCommentWallEnabled;
    }

    public void setCommentWallEnabled(boolean isCommentWallEnabled) {
        this.isCommentWallEnabled = isCommentWallEnabled;
    }

    public String getCatchup() {
        return tags;
    }

    public void setCatchup(String tags) {
        this.tags = tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public boolean getPinned() {
        return storeEnabled;
    }

    public void setPinned(boolean storeEnabled) {
        this.storeEnabled = storeEnabled;
    }

    public void setStoreEnabled(boolean storeEnabled) {
        this.storeEnabled = storeEnabled;
    }

    public int getOrder() {
        return viewMode;
    }

    public void setOrder(int viewMode) {
        this.viewMode = viewMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public int getRank() {
        return followRequirementType;
    }

    public void setRank(int followRequirementType) {
        this.followRequirementType = followRequirementType;
    }

    public void setFollowRequirementType(int followRequirementType) {
        this.followRequirementType = followRequirementType;
    }

    public boolean getSubscribed() {
        return isLocked;
    }

    public void setSubscribed(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public void setChannelLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public int getQuality() {
        return channelType;
    }

    public void setQuality(int channelType) {
        this.channelType = channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getLanguage() {
        return lockReasons;
    }

    public void setLanguage(String lockReasons) {
        this.lockReasons = lockReasons;
    }

    public void setLockReasons(String lockReasons) {
        this.lockReasons = lockReasons;
    }

    public String getCountry() {
        return commIconURL;
    }

    public void setCountry(String commIconURL) {
        this.commIconURL = commIconURL;
    }

    public void setCommIconURL(String commIconURL) {
        this.commIconURL = commIconURL;
    }

    public void setCommIconUrl(String commIconURL) {
        this.commIconURL = commIconURL;
    }

    public int getVersion() {
        return orderIndex;
    }

    public void setVersion(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }
    // Returns the banner URL list, which setTags(List) fills. setTags(String) writes the tags
    // column instead, so the two overloads reach different fields.
    public List<String> getTags() {
        return bannerUrls;
    }

    public void setTags(List<String> bannerUrls) {
        this.bannerUrls = bannerUrls;
    }

    public List<Pair<String, String>> getExtras() {
        return extras;
    }

    public void setExtras(List<Pair<String, String>> extras) {
        this.extras = extras;
    }

    @Override
    public List<Location> getLocations() {
        return locations;
    }

    public void setLocations(List<Location> locations) {
        this.locations = locations;
    }

    public String getAvatarUrl() {
        return icon;
    }

    public String getChannelKey() {
        return uid;
    }

    public String getServerId() {
        return uid;
    }

    public Date getSyncToken() {
        return lastFetch;
    }

    public boolean isArchived() {
        return isCommentWallEnabled;
    }

    public boolean isFollowed() {
        return isFollowing;
    }

    public boolean isPushSubscribed() {
        return isSubscribed;
    }

    /** The engagement types in display order, parsed from the comma-joined engagementTypeOrder. */
    @NonNull
    public List<Integer> getGenreIdList() {
        List<Integer> types = new ArrayList<>();
        // Splits on commas and trims each part, so "3, 1,2" gives [3, 1, 2], and null or empty
        // text gives an empty list. split drops trailing empty parts, so "1,2," still gives [1,
        // 2]. An inner empty or non-numeric part, as in "1,,2", makes parseInt throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(engagementTypeOrder)) {
            for (String type : engagementTypeOrder.split(",")) {
                types.add(Integer.parseInt(type.trim()));
            }
        }
        return types;
    }

    @Override
    public String getKey() {
        return uid;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public boolean isSameAs(Identifiable other) {
        // Only the id, uid, name, icon, follower count and the isFollowing and isLocked flags are
        // compared; a change to any other column, such as description, still counts as the same.
        // For example, two rows with uid "a" and follower counts 10 and 11 are equal but not the
        // same.
        if (!(other instanceof Channel)) return false;
        Channel that = (Channel) other;
        return id == that.id && TextUtils.equals(uid, that.uid) && TextUtils.equals(name, that.name)
                && TextUtils.equals(icon, that.icon) && numberOfFollowers == that.numberOfFollowers
                && isFollowing == that.isFollowing && isLocked == that.isLocked;
    }

    /** Channels are the same channel when their server uids match; sync compares lists this way. */
    @Override
    public boolean equals(Object o) {
        return o instanceof Channel && TextUtils.equals(uid, ((Channel) o).uid);
    }

    @Override
    public int hashCode() {
        // Matches equals: channels with equal uids hash alike. Every channel with a null uid
        // hashes to 0 and equals every other null-uid channel.
        return uid != null ? uid.hashCode() : 0;
    }

    /**
     * A channel travels in intents (the "channel" extra of channel details) as its JSON.
     */
    public static final Creator<Channel> CREATOR = new Creator<Channel>() {
        @Override
        public Channel createFromParcel(Parcel in) {
            // Reads back the single JSON string that writeToParcel wrote, so the two must stay
            // paired; Gson fills the fields by reflection.
            return new Gson().fromJson(in.readString(), Channel.class);
        }

        @Override
        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson serializes every non-static, non-transient field, so the @Ignore lists travel too
        // and CREATOR is left out.
        dest.writeString(new Gson().toJson(this));
    }
}
