/*
 * Holds one loyalty campaign as Gson reads it from JSON and turns it into the database Loyalty
 * entity. generateModel copies the identifiers and name, wraps the campaign type string in a
 * LoyaltyType, and parses the start and end strings through DateTimeUtility.parseUtc. It builds
 * the engagements by handing each ResponseEngagement to that class's own generateModel. The nested
 * Properties object is optional: its fields reach the entity only when it is present, and its card
 * color string is turned into a color int on the way. The getters and setters let tests fill the
 * fields without JSON.
 */
package com.galnonix.oip.dataprovider.network.response;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.galnonix.android.networking.ApiResponse;
import com.galnonix.oip.database.entity.custom.LoyaltyType;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.Loyalty;
import com.galnonix.utilitylibrary.DateTimeUtility;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResponseLoyalty implements ApiResponse {
    @SerializedName("ChannelUID")
    @Expose
    private String channelUID;
    @SerializedName("CampaignUID")
    @Expose
    private String campaignUID;
    @SerializedName("CampaignName")
    @Expose
    private String campaignName;
    @SerializedName("CampaignType")
    @Expose
    private String campaignType;
    @SerializedName("StartsAt")
    @Expose
    private String startsAt;
    @SerializedName("EndsAt")
    @Expose
    private String endsAt;
    @SerializedName("CreatedAt")
    @Expose
    private String createdAt;
    @SerializedName("PointBucketUID")
    @Expose
    private String pointBucketUID;
    @SerializedName("Properties")
    @Expose
    private LoyaltyProperties properties;
    @SerializedName("Engagements")
    @Expose
    private List<ResponseEngagement> engagements;

    /**
     * Builds a fresh Loyalty on each call. Fields whose JSON keys were absent stay null and are
     * passed to the setters as null. The engagements always come back as a list, which is empty
     * when the payload had none.
     */
    public Loyalty generateModel() {
        Loyalty loyalty = new Loyalty();
        loyalty.setCampaignUID(campaignUID);
        loyalty.setChannelUID(channelUID);
        loyalty.setPointBucketUID(pointBucketUID);
        loyalty.setCampaignName(campaignName);
        loyalty.setLoyaltyType(new LoyaltyType(campaignType));
        loyalty.setStartsAt(DateTimeUtility.parseUtc(startsAt));
        loyalty.setEndsAt(DateTimeUtility.parseUtc(endsAt));
        loyalty.setEngagements(generateEngagementList());
        // Without a Properties block, the welcome message, card color, stamp icon, license and
        // image URLs, description and theme are left unset on the new entity.
        if (properties != null) {
            loyalty.setWelcomeMessage(properties.welcomeMessage);
            loyalty.setCollectionCardColor(parseColorData(properties.collectionCardColor));
            loyalty.setStampIconID(properties.stampIconID);
            loyalty.setDocumentLicenseURL(properties.documentLicenseURL);
            loyalty.setCardImageURL(properties.cardImageURL);
            loyalty.setDescription(properties.description);
            loyalty.setTheme(properties.theme);
        }
        return loyalty;
    }

    /**
     * Converts the engagements in payload order. A null engagements field yields an empty list
     * rather than null, so callers can iterate without a check.
     */
    public List<Engagement> generateEngagementList() {
        List<Engagement> engagementList = new ArrayList<>();
        if (engagements != null) {
            for (ResponseEngagement responseEngagement : engagements) {
                Engagement engagement = responseEngagement.generateModel();
                engagementList.add(engagement);
            }
        }
        return engagementList;
    }

    /**
     * Turns a color string such as "#FF0000" into its int form through Color.parseColor, which
     * gives 0xFFFF0000, that is -65536. Null or empty input gives -1. A non-empty string that
     * Color.parseColor cannot read makes it throw IllegalArgumentException, and that exception
     * propagates out of generateModel.
     */
    private Integer parseColorData(String colorData) {
        Integer parsedColorData = -1;
        if (!TextUtils.isEmpty(colorData)) {
            parsedColorData = Color.parseColor(colorData);
        }

        return parsedColorData;
    }

    @VisibleForTesting
    public void setChannelUID(String channelUID) {
        this.channelUID = channelUID;
    }

    @VisibleForTesting
    public String getCampaignUID() {
        return campaignUID;
    }

    @VisibleForTesting
    public void setCampaignUID(String campaignUID) {
        this.campaignUID = campaignUID;
    }

    @VisibleForTesting
    public String getCampaignName() {
        return campaignName;
    }

    @VisibleForTesting
    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    @VisibleForTesting
    public String getCampaignType() {
        return campaignType;
    }

    public void setCampaignType(String campaignType) {
        this.campaignType = campaignType;
    }

    @VisibleForTesting
    public String getStartsAt() {
        return startsAt;
    }

    @VisibleForTesting
    public void setStartsAt(String startsAt) {
        this.startsAt = startsAt;
    }

    @VisibleForTesting
    public String getEndsAt() {
        return endsAt;
    }

    @VisibleForTesting
    public void setEndsAt(String endsAt) {
        this.endsAt = endsAt;
    }

    @VisibleForTesting
    public List<ResponseEngagement> getEngagements() {
        return engagements;
    }

    @VisibleForTesting
    public void setEngagements(List<ResponseEngagement> engagements) {
        this.engagements = engagements;
    }

    /**
     * Optional Properties sub-object. Its fields are public so generateModel reads them directly.
     * theme is a boxed Integer, so it stays null when the Theme key is missing.
     */
    public static class LoyaltyProperties {
        @Expose
        @SerializedName("WelcomeMessage")
        public String welcomeMessage;
        @Expose
        @SerializedName("CollectionCardColor")
        public String collectionCardColor;
        @Expose
        @SerializedName("StampIconID")
        public String stampIconID;
        @Expose
        @SerializedName("DocumentLicenseURL")
        public String documentLicenseURL;
        @Expose
        @SerializedName("CardImageURL")
        public String cardImageURL;
        @Expose
        @SerializedName("Description")
        public String description;
        @Expose
        @SerializedName("Theme")
        public Integer theme;
    }
}
