/*
 * Holds three Gson-mapped views of an engagement's properties: Promo, Coupon and Content. Each is
 * nested in EngagementProperty and each is built by copying its own subset of fields out of an
 * already parsed EngagementPropertyAllTypes. Their JSON keys repeat those of the flat type, so the
 * same payload can back either form.
 */
package com.galnonix.oip.dataprovider.network.response.properties;

import com.galnonix.android.networking.ApiResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EngagementProperty {

    public static class Promo implements ApiResponse {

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

        @SerializedName("ShouldOpenDirectly")
        @Expose
        public boolean shouldOpenDirectly;

        /**
         * Copies references, not contents. The four URL lists are the same List instances as in
         * the source, so changing one changes the other, and a missing list stays null.
         */
        public Promo(EngagementPropertyAllTypes engagementProperty) {
            url = engagementProperty.url;
            imageURL = engagementProperty.imageURL;
            videoFileURL = engagementProperty.videoFileURL;
            previewImageURL = engagementProperty.previewImageURL;
            fileURL = engagementProperty.fileURL;
            shouldOpenDirectly = engagementProperty.shouldOpenDirectly;
        }
    }

    public static class Coupon implements ApiResponse {

        @SerializedName("CouponType")
        @Expose
        public Integer couponType;

        /**
         * couponType is an Integer, so it stays null here when the source had no CouponType key.
         */
        public Coupon(EngagementPropertyAllTypes engagementProperty) {
            couponType = engagementProperty.couponType;
        }
    }

    public static class Content implements ApiResponse {

        @SerializedName("ContentFileURL")
        @Expose
        public String contentFileURL;

        @SerializedName("ContentPreviewImageURL")
        @Expose
        public String contentPreviewImageUrl;

        public Content(EngagementPropertyAllTypes engagementProperty) {
            contentFileURL = engagementProperty.contentFileURL;
            contentPreviewImageUrl = engagementProperty.contentPreviewImageUrl;
        }
    }
}
