/*
 * Flat response object that Gson fills with every property key any engagement type can carry, so
 * one class parses promo, coupon, content and chat-bot payloads alike. Typed views are later cut
 * from it by the constructors of EngagementProperty's nested classes, while setupEngagementData
 * writes a chosen subset straight onto an Engagement entity. That method only overwrites entity
 * fields for values that are present, so fields the entity already holds survive a sparse payload.
 */
package com.galnonix.oip.dataprovider.network.response.properties;

import android.text.TextUtils;

import com.galnonix.android.networking.ApiResponse;
import com.galnonix.oip.database.entity.Engagement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonObject;

import java.util.List;

public class EngagementPropertyAllTypes implements ApiResponse {

    @SerializedName("Description")
    @Expose
    public String description;

    @SerializedName("AvailableMessage")
    @Expose
    public String availableMessage;

    @SerializedName("ReminderMessage")
    @Expose
    public String reminderMessage;

    @SerializedName("NumberOfDaysBeforeRemind")
    @Expose
    public Integer numberOfDaysBeforeRemind;

    @SerializedName("HideIfUnavailable")
    @Expose
    public Boolean hideIfUnavailable;

    @SerializedName("AutoActivate")
    @Expose
    public Boolean autoActivate;

    // Promo custom object
    @SerializedName("URL")
    @Expose
    public String url;

    @SerializedName("ImageURL")
    @Expose
    public List<String> imageURL;

    @SerializedName("VideoFileURL")
    @Expose
    public List<String> videoFileURL;

    @SerializedName("PreviewImageURL")
    @Expose
    public List<String> previewImageURL;

    @SerializedName("FileURL")
    @Expose
    public List<String> fileURL;

    /**
     * Primitive flags like this one stay false when their key is absent. The Boolean and Integer
     * fields above instead stay null, and setupEngagementData skips them.
     */
    @SerializedName("ShouldOpenDirectly")
    @Expose
    public boolean shouldOpenDirectly;

    @SerializedName("Text")
    @Expose
    public String text;

    @SerializedName("RedeemMessage")
    @Expose
    public String redeemMessage;

    @SerializedName("PointsWonMessage")
    @Expose
    public String pointsWonMessage;

    @SerializedName("CallToAction")
    @Expose
    public String callToAction;

    @SerializedName("ShowBots")
    @Expose
    public boolean showBots;

    // ChatBot flow
    @SerializedName("Data")
    @Expose
    public JsonObject chatBotFlowJson;

    // Coupon custom object
    @SerializedName("CouponType")
    @Expose
    public Integer couponType;

    // Content custom object
    @SerializedName("ContentFileURL")
    @Expose
    public String contentFileURL;

    @SerializedName("ContentPreviewImageURL")
    @Expose
    public String contentPreviewImageUrl;

    @SerializedName("DisableChat")
    @Expose
    public boolean disableChat;

    @SerializedName("ShowVideoCall")
    @Expose
    public boolean showVideoCall;

    @SerializedName("ShowInChat")
    @Expose
    public boolean showInChat;

    public EngagementPropertyAllTypes() {
    }

    /**
     * Each value goes to the setter shown beside it. Strings go through only when non-empty and
     * boxed values only when non-null, so the null checks also keep the Integer and Boolean
     * unboxing from throwing.
     */
    public void setupEngagementData(Engagement engagement) {

        if (!TextUtils.isEmpty(description)) {
            engagement.setActionUrl(description);
        }

        if (!TextUtils.isEmpty(availableMessage)) {
            engagement.setBrand(availableMessage);
        }

        if (!TextUtils.isEmpty(reminderMessage)) {
            engagement.setContactEmail(reminderMessage);
        }

        if (numberOfDaysBeforeRemind != null) {
            engagement.setBonusCap(numberOfDaysBeforeRemind);
        }

        if (hideIfUnavailable != null) {
            engagement.setEnabled(hideIfUnavailable);
        }

        if (autoActivate != null) {
            engagement.setExclusive(autoActivate);
        }

        // Only the first image is used. For example, ImageURL of [a, b] sets category to a, and
        // also sets region to a, but only when the entity's website URL is already non-empty.
        if (imageURL != null && imageURL.size() > 0) {
            engagement.setCategory(imageURL.get(0));
            if (!TextUtils.isEmpty(engagement.getWebsiteUrl())) {
                engagement.setRegion(imageURL.get(0));
            }
        }

        // Likewise only the first video URL is kept, and an empty list changes nothing.
        if (videoFileURL != null && videoFileURL.size() > 0) {
            engagement.setSegment(videoFileURL.get(0));
        }

        if (!TextUtils.isEmpty(redeemMessage)) {
            engagement.setImageUrl(redeemMessage);
        }
    }

}
