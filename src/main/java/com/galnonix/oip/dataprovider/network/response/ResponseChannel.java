/*
 * Holds one channel as Gson parses it from the server's JSON and turns it into the app's database
 * entities. generateModel copies the scalar fields onto a new Channel. When the nested Properties
 * object is present, it also adds that object's texts, links and an engagement type order
 * translated from server codes to local types. generateEngagementList and generateLoyaltyList
 * build Engagement and Loyalty models from the nested arrays. The setters let tests and callers
 * fill an instance by hand.
 */
package com.galnonix.oip.dataprovider.network.response;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.VisibleForTesting;

import com.galnonix.android.networking.ApiResponse;
import com.galnonix.oip.database.entity.Channel;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.Location;
import com.galnonix.oip.database.entity.LockReason;
import com.galnonix.oip.database.entity.Loyalty;
import com.galnonix.oip.dataprovider.network.response.properties.ExternalURLProperties;
import com.galnonix.utilitylibrary.DateTimeUtility;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class ResponseChannel implements ApiResponse {
    private final static String COMMA_DELIMITER = ",";
    /**
     * Server-side engagement type codes, 0 to 5, that the conversion switch recognizes; each maps
     * to a local type, for example coupon 0 becomes 6 and promo 2 becomes 1.
     */
    @VisibleForTesting
    public final static int ENGAGEMENT_TYPE_ORDER_COUPON = 0;
    @VisibleForTesting
    public final static int ENGAGEMENT_TYPE_ORDER_LOYALTY = 1;
    @VisibleForTesting
    public final static int ENGAGEMENT_TYPE_ORDER_PROMO = 2;
    @VisibleForTesting
    public final static int ENGAGEMENT_TYPE_ORDER_STICKER = 3;
    @VisibleForTesting
    public final static int ENGAGEMENT_TYPE_ORDER_WALLPAPER = 4;
    @VisibleForTesting
    public final static int ENGAGEMENT_TYPE_ORDER_RINGTONE = 5;

    // Already expressed in local engagement types, so it is used without conversion
    @VisibleForTesting
    public final static List<Integer> DEFAULT_ENGAGEMENT_TYPE_SORT_ORDER_LIST = Collections.unmodifiableList(Arrays.asList(
            6,
            7,
            1,
            3,
            2,
            5,
            0
    ));


    /**
     * The default order joined with commas, "6,7,1,3,2,5,0", the same format generateModel writes
     * through setGenreIds.
     */
    public final static String DEFAULT_ENGAGEMENT_TYPE_SORT_ORDER = TextUtils.join(COMMA_DELIMITER, DEFAULT_ENGAGEMENT_TYPE_SORT_ORDER_LIST);

    /**
     * When a key is missing, Gson leaves object fields null and primitives at 0 or false;
     * generateModel substitutes values only for empty date strings and skips a missing properties
     * object.
     */
    @SerializedName("ChannelUID")
    @Expose
    private String channelUID;
    @SerializedName("ChannelName")
    @Expose
    private String channelName;
    @SerializedName("IconURL")
    @Expose
    private String channelIconURL;
    @SerializedName("BannerURL")
    @Expose
    private String channelBannerURL;
    @SerializedName("MinimumAge")
    @Expose
    private int minimumAge;
    @SerializedName("TotalFollowers")
    @Expose
    private long totalFollowers;
    @SerializedName("IsTop")
    @Expose
    private boolean isTop;
    @SerializedName("IsCarriers")
    @Expose
    private boolean isCarriers;
    @SerializedName("Following")
    @Expose
    private boolean following;
    @SerializedName("CreatedAt")
    @Expose
    private String createdAt;
    @SerializedName("ContentUpdatedAt")
    @Expose
    private String contentUpdatedAt;
    @SerializedName("Properties")
    @Expose
    private ChannelProperties properties;
    @SerializedName("Engagements")
    @Expose
    private List<ResponseEngagement> engagements;
    @SerializedName("Campaigns")
    @Expose
    private List<ResponseLoyalty> loyaltyList;
    @SerializedName("Geolocations")
    @Expose
    private String geolocations;
    @SerializedName("TermsAndConditions")
    @Expose
    public String termsAndConditions;
    @SerializedName("CommIconURL")
    @Expose
    public String commIconURL;
    @SerializedName("CommentWallEnabled")
    @Expose
    public boolean commentWallEnabled;
    @SerializedName("PartnerName")
    @Expose
    public String partnerName;
    @SerializedName("PartnerUID")
    @Expose
    private String partnerUid;
    @SerializedName("Tags")
    @Expose
    public String tags;
    @SerializedName("FollowRequirementType")
    @Expose
    public int followRequirementType;
    @SerializedName("OrderIndex")
    @Expose
    private int orderIndex;
    private boolean isBroadcasted;
    @SerializedName("IsLocked")
    @Expose
    public boolean isLocked;
    @SerializedName("LockReason")
    @Expose
    public List<LockReason> lockReason;
    @SerializedName("ChannelType")
    @Expose
    public int channelType;
    @SerializedName("StoreEnabled")
    @Expose
    public boolean storeEnabled;

    /**
     * Builds a new Channel on each call. Fields go to Channel setters whose names differ from the
     * source data: totalFollowers goes to setTimestamp, channelIconURL to setTitle and following
     * to setHidden. Read this mapping, not the setter names, when interpreting a Channel built
     * here.
     */
    public Channel generateModel() {
        Channel channel = new Channel();

        channel.setName(channelName);
        channel.setTimestamp(totalFollowers);
        channel.setTitle(channelIconURL);
        channel.setFavorite(isCarriers);
        channel.setHidden(following);
        channel.setUid(channelUID);
        channel.setNumber(minimumAge);
        channel.setLocked(isTop);
        channel.setSummary(channelBannerURL);
        // A null or empty date string gives the current time instead of a parsed date, so a
        // channel without CreatedAt gets the moment of conversion as its start time.
        channel.setStartTime(TextUtils.isEmpty(createdAt) ? new Date() : DateTimeUtility.parseUtc(createdAt));
        channel.setEndTime(TextUtils.isEmpty(contentUpdatedAt) ? new Date() : DateTimeUtility.parseUtc(contentUpdatedAt));
        channel.setLocations(Location.parseList(geolocations));
        channel.setIconUrl(termsAndConditions);
        channel.setUnused(isBroadcasted);
        channel.setGroup(partnerName);
        channel.setSubtitle(partnerUid);
        channel.setArchived(commentWallEnabled);
        channel.setRank(followRequirementType);
        channel.setSubscribed(isLocked);
        channel.setPinned(storeEnabled);
        channel.setQuality(channelType);
        channel.setCatchup(tags);
        channel.setLanguage(LockReason.toJson(lockReason));
        channel.setCountry(commIconURL);
        channel.setVersion(orderIndex);

        // Without Properties, the category, logo, tags, genre ids, extras, EPG id and order are
        // never set on the new Channel.
        if (null != properties) {
            channel.setCategory(properties.description);
            channel.setLogo(properties.welcomeMessage);
            channel.setTags(properties.banners);

            List<Integer> engagementTypeOrder = properties.engagementTypeOrder;
            // A missing or empty server order falls back to the default. That list is already in
            // local types and unmodifiable, so it must skip the in-place conversion in the else
            // branch.
            if (null == engagementTypeOrder || engagementTypeOrder.isEmpty()) {
                engagementTypeOrder = DEFAULT_ENGAGEMENT_TYPE_SORT_ORDER_LIST;
            } else {
                // Rewrites properties.engagementTypeOrder itself, so after this call the stored
                // list holds local types, not server codes.
                convertEngagementTypeOrderListToLocalTypes(engagementTypeOrder);
            }

            // Saved as a comma-joined string: for example, server order [2, 0] becomes [1, 6] and
            // is stored as "1,6".
            channel.setGenreIds(TextUtils.join(COMMA_DELIMITER, engagementTypeOrder));
            // getLinks dereferences properties, so it is called only inside this null check.
            channel.setExtras(getLinks());
            channel.setEpgId(properties.contactNumber);
            channel.setOrder(properties.viewMode);
        }

        return channel;
    }

    // Replaces the server's engagement type codes with local engagement types, in place
    private void convertEngagementTypeOrderListToLocalTypes(List<Integer> engagementTypeOrder) {
        for (int i = 0; i < engagementTypeOrder.size(); i++) {
            // The value written for every code that the switch does not list.
            final int NO_ENGAGEMENT_TYPE = 0;
            switch (engagementTypeOrder.get(i)) {
                case ENGAGEMENT_TYPE_ORDER_COUPON: {
                    engagementTypeOrder.set(i, 6);
                    break;
                }
                case ENGAGEMENT_TYPE_ORDER_LOYALTY: {
                    engagementTypeOrder.set(i, 7);
                    break;
                }
                case ENGAGEMENT_TYPE_ORDER_PROMO: {
                    engagementTypeOrder.set(i, 1);
                    break;
                }
                case ENGAGEMENT_TYPE_ORDER_STICKER: {
                    engagementTypeOrder.set(i, 3);
                    break;
                }
                case ENGAGEMENT_TYPE_ORDER_WALLPAPER: {
                    engagementTypeOrder.set(i, 2);
                    break;
                }
                case ENGAGEMENT_TYPE_ORDER_RINGTONE: {
                    engagementTypeOrder.set(i, 5);
                    break;
                }
                default: {
                    engagementTypeOrder.set(i, NO_ENGAGEMENT_TYPE);
                }
            }
        }
    }

    /**
     * Returns the social network links from ExternalURL as pairs, or a new empty list when
     * ExternalURL is absent. It assumes properties is non-null.
     */
    private List<Pair<String, String>> getLinks() {
        return null != properties.externalURL ? properties.externalURL.getSocialNetworkLinks() : new ArrayList<>();
    }

    /**
     * Converts each parsed engagement with its own generateModel and keeps the server's order. A
     * missing Engagements array gives an empty list rather than null.
     */
    public List<Engagement> generateEngagementList() {
        List<Engagement> list = new ArrayList<Engagement>();
        if (null != engagements) {
            for (ResponseEngagement e : engagements) {
                list.add(e.generateModel());
            }
        }
        return list;
    }

    /**
     * Converts each campaign and keeps only those whose tier type is not -3; a missing Campaigns
     * array gives an empty list. For example, three campaigns with tier types 1, -3 and 2 produce
     * two Loyalty entries.
     */
    public List<Loyalty> generateLoyaltyList() {
        List<Loyalty> list = new ArrayList<>();

        if (null != loyaltyList) {
            for (ResponseLoyalty e : loyaltyList) {
                Loyalty loyalty = e.generateModel();

                if (loyalty.getTier().getType() != -3) {
                    list.add(loyalty);
                }
            }
        }

        return list;
    }

    public String getChannelUID() {
        return channelUID;
    }

    public void setChannelUID(String channelUID) {
        this.channelUID = channelUID;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(final String channelName) {
        this.channelName = channelName;
    }

    public String getChannelIconURL() {
        return channelIconURL;
    }

    public void setChannelIconURL(final String channelIconURL) {
        this.channelIconURL = channelIconURL;
    }

    public String getChannelBannerURL() {
        return channelBannerURL;
    }

    public void setChannelBannerURL(final String channelBannerURL) {
        this.channelBannerURL = channelBannerURL;
    }

    public int getMinimumAge() {
        return minimumAge;
    }

    @VisibleForTesting
    public void setMinimumAge(final int minimumAge) {
        this.minimumAge = minimumAge;
    }

    public long getTotalFollowers() {
        return totalFollowers;
    }

    @VisibleForTesting
    public void setTotalFollowers(final long totalFollowers) {
        this.totalFollowers = totalFollowers;
    }

    public boolean isTop() {
        return isTop;
    }

    @VisibleForTesting
    public void setTop(final boolean top) {
        isTop = top;
    }

    public boolean isCarriers() {
        return isCarriers;
    }

    @VisibleForTesting
    public void setCarriers(final boolean carriers) {
        isCarriers = carriers;
    }

    public boolean isFollowing() {
        return following;
    }

    @VisibleForTesting
    public void setFollowing(final boolean following) {
        this.following = following;
    }

    public ChannelProperties getProperties() {
        return properties;
    }

    @VisibleForTesting
    public void setProperties(final ChannelProperties properties) {
        this.properties = properties;
    }

    public List<ResponseEngagement> getEngagements() {
        return engagements;
    }

    @VisibleForTesting
    public void setEngagements(final List<ResponseEngagement> engagements) {
        this.engagements = engagements;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    @VisibleForTesting
    public void setCreatedAt(final String createdAt) {
        this.createdAt = createdAt;
    }

    public List<ResponseLoyalty> getLoyaltyList() {
        return loyaltyList;
    }

    public void setLoyaltyList(final List<ResponseLoyalty> loyaltyList) {
        this.loyaltyList = loyaltyList;
    }

    public String getTermsAndConditions() {
        return termsAndConditions;
    }

    public void setTermsAndConditions(String termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }

    public boolean isBroadcasted() {
        return isBroadcasted;
    }

    public void setBroadcasted(boolean broadcasted) {
        isBroadcasted = broadcasted;
    }

    public boolean isCommentWallEnabled() {
        return commentWallEnabled;
    }

    public void setCommentWallEnabled(boolean commentWallEnabled) {
        this.commentWallEnabled = commentWallEnabled;
    }

    public void setPartnerName(String channelGroup) {
        this.partnerName = channelGroup;
    }

    public String getPartnerName() {
        return partnerName;
    }

    public void setPartnerUid(String partnerUid) {
        this.partnerUid = partnerUid;
    }

    public String getPartnerUid() {
        return partnerUid;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public int getFollowRequirementType() {
        return followRequirementType;
    }

    /**
     * True only when followRequirementType is exactly 3. Any other value gives false, including
     * the default 0 when the key is missing.
     */
    public boolean isAutoFollowed() {
        return followRequirementType == 3;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(final boolean locked) {
        isLocked = locked;
    }

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    /**
     * The nested "Properties" object. generateModel reads every field here and skips all of them
     * when the object itself is absent.
     */
    public static class ChannelProperties {
        @SerializedName("ViewMode")
        @Expose
        public int viewMode;
        @SerializedName("ContactNumber")
        @Expose
        public String contactNumber;
        @SerializedName("Description")
        @Expose
        public String description;
        @SerializedName("WelcomeMessage")
        @Expose
        public String welcomeMessage;
        /**
         * Package-private, unlike the fields around it; generateModel passes the list to setTags
         * as is.
         */
        @SerializedName("BannerImageURL")
        @Expose
        List<String> banners;
        @SerializedName("ExternalURL")
        @Expose
        public ExternalURLProperties externalURL;
        /**
         * Holds server codes on arrival and local types once generateModel has converted a
         * non-empty list.
         */
        @SerializedName("EngagementTypeOrder")
        @Expose
        public List<Integer> engagementTypeOrder;
    }
}
