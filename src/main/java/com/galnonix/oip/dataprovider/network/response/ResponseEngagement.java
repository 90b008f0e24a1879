/*
 * Maps one engagement object from a JSON response (via Gson field annotations) and turns it into
 * an Engagement database entity. generateModel copies the plain fields first and parses the three
 * date strings only when they are present. If the Properties object exists, it then runs the
 * shared properties setup, followed by a switch on the numeric engagement type code that fills in
 * type-specific data. The same channel fields can also be turned into a minimal broadcast
 * ResponseChannel. The getters and setters only read and write the raw JSON values.
 */
package com.galnonix.oip.dataprovider.network.response;

import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.galnonix.android.networking.ApiResponse;
import com.galnonix.oip.database.entity.Engagement;
import com.galnonix.oip.database.entity.Location;
import com.galnonix.oip.database.entity.LockReason;
import com.galnonix.oip.database.entity.custom.EngagementType;
import com.galnonix.oip.dataprovider.network.response.properties.EngagementProperty;
import com.galnonix.oip.dataprovider.network.response.properties.EngagementPropertyAllTypes;
import com.galnonix.oip.dataprovider.network.response.properties.ParserContent;
import com.galnonix.oip.dataprovider.network.response.properties.ParserCoupon;
import com.galnonix.utilitylibrary.DateTimeUtility;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseEngagement implements ApiResponse {

    private static final String TAG = ResponseEngagement.class.getSimpleName();

    @Expose
    @SerializedName("EngagementUID")
    private String engagementUID;

    @Expose
    @SerializedName("UpdatedAt")
    private String updatedAt;

    @Expose
    @SerializedName("EngagementType")
    private String engagementType;

    @Expose
    @SerializedName("ChannelUID")
    private String channelUID;

    @Expose
    @SerializedName("StartsAt")
    private String startsAt;

    @Expose
    @SerializedName("EndsAt")
    private String endsAt;

    @Expose
    @SerializedName("TotalActivationsAllowed")
    private int totalActivationsAllowed;

    @Expose
    @SerializedName("TotalActivationsEndUser")
    private int totalActivationsEndUser;

    @Expose
    @SerializedName("PerUserActivationsAllowed")
    private int perUserActivationsAllowed;

    @Expose
    @SerializedName("ActivationPause")
    private String activationPause;

    @Expose
    @SerializedName("PointValue")
    private int pointValue;

    @Expose
    @SerializedName("PointBucketUID")
    private String pointBucketUID;

    @Expose
    @SerializedName("CarrierPointValue")
    private int carrierPointValue;

    @Expose
    @SerializedName("CarrierPointBucketUID")
    private String carrierPointBucketUID;

    @Expose
    @SerializedName("ValidityPeriod")
    private int validityPeriod;

    /**
     * Nested type-specific data. When it is null, generateModel skips both the shared properties
     * setup and the per-type switch, so the entity keeps only the top-level values.
     */
    @Expose
    @SerializedName("Properties")
    private EngagementPropertyAllTypes properties;

    @Expose
    @SerializedName("EngagementName")
    private String engagementName;

    @Expose
    @SerializedName("IconURL")
    private String iconURL;

    /**
     * The JSON key is CampaignUID, but the value is stored and passed on as the loyalty UID
     * through setLoyaltyUID in generateModel.
     */
    @Expose
    @SerializedName("CampaignUID")
    private String loyaltyUID;

    @Expose
    @SerializedName("ShortCode")
    private String shortCode;

    @Expose
    @SerializedName("IsBroadcasted")
    private boolean isBroadcasted;

    @Expose
    @SerializedName("ChannelIconURL")
    public String channelIconURL;

    @Expose
    @SerializedName("ChannelName")
    public String channelName;

    @Expose
    @SerializedName("BonusPointValue")
    public int bonusPointValue;

    @Expose
    @SerializedName("BonusPointBucketUID")
    public String bonusPointBucketUID;

    @Expose
    @SerializedName("TermsAndConditions")
    public String channelsTermsAndConditions;

    @Expose
    @SerializedName("EngagementDescription")
    public String engagementDescription;

    @Expose
    @SerializedName("RecurrenceTemplateUID")
    public String recurrenceTemplateUID;

    @Expose
    @SerializedName("IsLocked")
    public boolean isLocked;

    @Expose
    @SerializedName("LockReason")
    public List<LockReason> lockReasons;

    /**
     * Raw geolocation string. It is parsed into Location entries, and whether it is empty
     * separately sets the entity's hasGeolocations flag.
     */
    @Expose
    @SerializedName("Geolocations")
    private String geolocations;

    /**
     * Boxed Integer rather than int, so a missing key stays null instead of 0 and is passed
     * through unchanged.
     */
    @Expose
    @SerializedName("OrderIndex")
    private Integer orderIndex;

    /**
     * Builds a new Engagement on each call. Fields are copied in a fixed order, and the per-type
     * step comes last so that its values override any set earlier in this method.
     */
    public Engagement generateModel() {
        Engagement engagement = new Engagement();
        engagement.setEngagementUID(engagementUID);
        engagement.setChannelUID(channelUID);
        engagement.setChannelName(channelName);
        engagement.setChannelIconURL(channelIconURL);
        // The raw type string is wrapped in EngagementType, and its getCode() is what
        // parseEngagementTypeProperties switches on later.
        engagement.setEngagementType(new EngagementType(engagementType));
        engagement.setTotalActivationsEndUser(totalActivationsEndUser);
        engagement.setPerUserActivationsAllowed(perUserActivationsAllowed);
        engagement.setPointBucketUID(pointBucketUID);
        engagement.setLoyaltyUID(loyaltyUID);
        engagement.setEngagementName(engagementName);
        engagement.setShortCode(shortCode);
        engagement.setPointValue(pointValue);
        engagement.setValidityPeriod(validityPeriod);
        // Both icon and thumbnail receive iconURL, with null or empty turned into null. For
        // promotions, ParserContent.setThumbnail later runs on the same entity.
        engagement.setIconURL(TextUtils.isEmpty(iconURL) ? null : iconURL);
        engagement.setThumbnailURL(!TextUtils.isEmpty(iconURL) ? iconURL : null);
        engagement.setBroadcasted(isBroadcasted);
        engagement.setLocations(Location.parseLocations(geolocations));
        engagement.setBonusPointBucketUID(bonusPointBucketUID);
        // The primitive int is boxed, so a BonusPointValue missing from the JSON arrives as 0, not
        // null. The same applies to CarrierPointValue below.
        engagement.setBonusPointValue(Integer.valueOf(bonusPointValue));
        engagement.setCarrierPointBucketUID(carrierPointBucketUID);
        engagement.setCarrierPointValue(Integer.valueOf(carrierPointValue));
        engagement.setDescription(engagementDescription);
        engagement.setRecurrenceTemplateUID(recurrenceTemplateUID);
        engagement.setOrderIndex(orderIndex);
        engagement.setLocked(isLocked);
        // The lock-reason list is stored on the entity as a single JSON string produced by
        // LockReason.toJson.
        engagement.setLockReasons(LockReason.toJson(lockReasons));
        engagement.setHasGeolocations(!TextUtils.isEmpty(geolocations));

        // Each date is parsed only when its string is non-null and non-empty. Otherwise the setter
        // is never called and the entity keeps its default.
        if(!TextUtils.isEmpty(startsAt)) {
            engagement.setStartsAt(DateTimeUtility.parseDate(startsAt));
        }

        if(!TextUtils.isEmpty(endsAt)) {
            engagement.setEndsAt(DateTimeUtility.parseDate(endsAt));
        }

        if(!TextUtils.isEmpty(updatedAt)) {
            engagement.setUpdatedAt(DateTimeUtility.parseDate(updatedAt));
        }

        // setupEngagementData must run before the switch so that the type-specific setters come
        // last. For example, for type 1 or 12 the description copied from EngagementDescription is
        // replaced by properties.text.
        if(properties != null) {
            properties.setupEngagementData(engagement);
            parseEngagementTypeProperties(engagement);
        }

        return engagement;
    }

    /**
     * Precondition: properties is non-null, because it is only called inside the null check in
     * generateModel. The type code is read back from the entity built from the engagementType
     * string.
     */
    private void parseEngagementTypeProperties(Engagement engagement) {

        int engagementType = engagement.getEngagementType().getCode();
        // Codes without a case, such as 4 or 7, match nothing, and the entity keeps only what was
        // set before the switch.
        switch(engagementType) {
            case 1: // promotion
                // Promotion: the typed view wraps the same properties object, and ParserContent
                // fills the promo models, thumbnail and more-info URL from it.
                EngagementProperty.Promo promotionType = new EngagementProperty.Promo(properties);
                ParserContent contentParser = new ParserContent();
                contentParser.setPromoModels(engagement, promotionType);
                contentParser.setThumbnail(engagement, promotionType);
                contentParser.setMoreInfoUrl(engagement, promotionType);
                // Overwrites the description set from EngagementDescription with properties.text,
                // even when text is null.
                engagement.setDescription(properties.text);
                engagement.setShowInChat(properties.showInChat);
                engagement.setCallToAction(properties.callToAction);
                engagement.setShouldOpenDirectly(properties.shouldOpenDirectly);
                break;
            // Codes 2, 3 and 5 fall through to the same content parsing.
            case 2:
            case 3:
            case 5: // content
                EngagementProperty.Content contentType = new EngagementProperty.Content(properties);
                new ParserContent().setContentModels(engagement, contentType);
                break;
            case 6: // coupon
                // Coupon: the coupon data comes entirely from ParserCoupon working on a typed view
                // of the properties.
                EngagementProperty.Coupon couponType = new EngagementProperty.Coupon(properties);
                new ParserCoupon().setCouponModel(engagement, couponType);
                break;
            case 11: // live chat
                // Live chat: three display flags are copied straight from the properties.
                engagement.setDisableChat(properties.disableChat);
                engagement.setShowVideoCall(properties.showVideoCall);
                engagement.setShowBots(properties.showBots);
                break;
            case 12: // text
                engagement.setDescription(properties.text);
                // As for promotions: only a message shown in the chat gets its notification.
                engagement.setShowInChat(properties.showInChat);
                break;
            case 13: // chat bot
                // The chat-bot flow is stored as the toString() form of the parsed flow object.
                engagement.setChatBotFlowJson(properties.chatBotFlowJson.toString());
                break;
            case 15: // action
                // Only a non-empty message is copied, so a null or empty one leaves the entity's
                // current value.
                if(!TextUtils.isEmpty(properties.pointsWonMessage))
                engagement.setPointsWonMessage(properties.pointsWonMessage);
                break;
        }

    }

    /**
     * Builds a channel response from this engagement's channel UID, name and icon. It is always
     * marked broadcast, and the banner URL is set to an empty string.
     */
    public ResponseChannel createBroadcastChannelResponseFromEngagementData() {
        ResponseChannel response = new ResponseChannel();
        response.setChannelUID(channelUID);
        response.setChannelName(channelName);
        response.setChannelIconURL(channelIconURL);
        response.setBroadcasted(true);
        response.setChannelBannerURL("");
        return response;
    }

    public String getEngagementUID() {
        return engagementUID;
    }

    public void setEngagementUID(String engagementUID) {
        this.engagementUID = engagementUID;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getEngagementType() {
        return engagementType;
    }

    public void setEngagementType(String engagementType) {
        this.engagementType = engagementType;
    }

    public String getChannelUID() {
        return channelUID;
    }

    public void setChannelUID(String channelUID) {
        this.channelUID = channelUID;
    }

    public String getStartsAt() {
        return startsAt;
    }

    public void setStartsAt(String startsAt) {
        this.startsAt = startsAt;
    }

    public String getEndsAt() {
        return endsAt;
    }

    public void setEndsAt(String endsAt) {
        this.endsAt = endsAt;
    }

    public int getPerUserActivationsAllowed() {
        return perUserActivationsAllowed;
    }

    public void setPerUserActivationsAllowed(int perUserActivationsAllowed) {
        this.perUserActivationsAllowed = perUserActivationsAllowed;
    }

    public int getPointValue() {
        return pointValue;
    }

    public void setPointValue(int pointValue) {
        this.pointValue = pointValue;
    }

    public String getPointBucketUID() {
        return pointBucketUID;
    }

    public void setPointBucketUID(String pointBucketUID) {
        this.pointBucketUID = pointBucketUID;
    }

    public int getCarrierPointValue() {
        return carrierPointValue;
    }

    public void setCarrierPointValue(int carrierPointValue) {
        this.carrierPointValue = carrierPointValue;
    }

    public String getCarrierPointBucketUID() {
        return carrierPointBucketUID;
    }

    public void setCarrierPointBucketUID(String carrierPointBucketUID) {
        this.carrierPointBucketUID = carrierPointBucketUID;
    }

    public EngagementPropertyAllTypes getProperties() {
        return properties;
    }

    public void setProperties(EngagementPropertyAllTypes properties) {
        this.properties = properties;
    }

    public String getEngagementName() {
        return engagementName;
    }

    public void setEngagementName(String engagementName) {
        this.engagementName = engagementName;
    }

    @VisibleForTesting
    public void setLoyaltyUID(String loyaltyUID) {
        this.loyaltyUID = loyaltyUID;
    }

    public boolean isBroadcasted() {
        return isBroadcasted;
    }

    public void setBroadcasted(boolean broadcasted) {
        isBroadcasted = broadcasted;
    }

    public String getBonusPointBucketUID() {
        return bonusPointBucketUID;
    }

    public void setBonusPointBucketUID(String bonusPointBucketUID) {
        this.bonusPointBucketUID = bonusPointBucketUID;
    }

    public int getBonusPointValue() {
        return bonusPointValue;
    }

    public void setBonusPointValue(int bonusPointValue) {
        this.bonusPointValue = bonusPointValue;
    }
}
