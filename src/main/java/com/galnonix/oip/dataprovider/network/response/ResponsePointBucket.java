/*
 * Holds one point bucket's totals, levels and properties as read from JSON, and converts it into a
 * Content entity. generatePointModel copies the scalar fields and builds the level list by asking
 * each ResponseLevel for its PointOffer. It also parses the update timestamp into a Date and
 * copies the two optional property values. ResponseSync calls generatePointModel for each bucket
 * in a sync response's point summary, so the method is package-private. The getters and setters
 * expose the raw fields, with timestamps kept as the strings received.
 */
package com.galnonix.oip.dataprovider.network.response;

import android.text.TextUtils;

import com.galnonix.android.networking.ApiResponse;
import com.galnonix.oip.database.entity.Content;
import com.galnonix.oip.database.entity.PointOffer;
import com.galnonix.utilitylibrary.DateTimeUtility;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ResponsePointBucket implements ApiResponse {
    @SerializedName("PointBucketUID")
    @Expose
    private String pointBucketUID;
    @SerializedName("PointBucketName")
    @Expose
    private String pointBucketName;
    /**
     * totalObtained and totalAvailable are primitive longs and isCarriers is a primitive boolean,
     * so missing keys read as 0 and false rather than null.
     */
    @SerializedName("TotalObtained")
    @Expose
    private long totalObtained;
    @SerializedName("TotalAvailable")
    @Expose
    private long totalAvailable;
    @SerializedName("IsCarriers")
    @Expose
    private boolean isCarriers;
    @SerializedName("Levels")
    @Expose
    private List<ResponseLevel> levels;
    /**
     * Boxed Integer, so a missing MaxPointAge leaves null, which is passed to Content as is.
     */
    @SerializedName("MaxPointAge")
    @Expose
    private Integer maxPointAge;
    @SerializedName("PointsUpdatedAt")
    @Expose
    private String pointsUpdatedAt;
    @SerializedName("OldestAvailablePointsAt")
    @Expose
    private String oldestAvailablePointsAt;
    @SerializedName("Properties")
    @Expose
    private PointProperties pointProperties;

    Content generatePointModel() {
        Content content = new Content();
        content.setPointBucketUID(pointBucketUID);
        content.setPointBucketName(pointBucketName);
        content.setTotalObtained(totalObtained);
        content.setTotalAvailable(totalAvailable);
        content.setCarriers(isCarriers);
        content.setLevels(generateLevelList());
        content.setMaxPointAge(maxPointAge);
        // oldestAvailablePointsAt is copied as the raw string, whereas pointsUpdatedAt below is
        // parsed into a Date.
        content.setOldestAvailablePointsAt(oldestAvailablePointsAt);
        // Parsing is skipped for a null or empty string, which leaves the Content's update time
        // unset.
        if (!TextUtils.isEmpty(pointsUpdatedAt)) {
            content.setPointsUpdatedAt(DateTimeUtility.parseUtc(pointsUpdatedAt));
        }
        // Without a Properties block, the lost-points message and the remind interval stay unset.
        if (pointProperties != null) {
            content.setPointsToBeLostMessage(pointProperties.pointsToBeLostMessage);
            content.setRemindInterval(pointProperties.remindInterval);
        }

        return content;
    }

    /**
     * Returns null, not an empty list, when levels is null or empty, so Content.setLevels can
     * receive null here. Otherwise it returns one PointOffer per level, in payload order.
     */
    private List<PointOffer> generateLevelList() {
        List<PointOffer> pointOfferList = null;
        if (levels != null && !levels.isEmpty()){
            pointOfferList = new ArrayList<>();
            for (ResponseLevel responseLevel : levels) {
                PointOffer pointOffer = responseLevel.generateLevelModel();
                pointOfferList.add(pointOffer);
            }
        }

        return pointOfferList;
    }

    public String getPointBucketUID() {
        return pointBucketUID;
    }

    public void setPointBucketUID(String pointBucketUID) {
        this.pointBucketUID = pointBucketUID;
    }

    public String getPointBucketName() {
        return pointBucketName;
    }

    public void setPointBucketName(String pointBucketName) {
        this.pointBucketName = pointBucketName;
    }

    public boolean isCarriers() {
        return isCarriers;
    }

    public void setCarriers(boolean carriers) {
        isCarriers = carriers;
    }

    public long getTotalObtained() {
        return totalObtained;
    }

    public void setTotalObtained(long totalObtained) {
        this.totalObtained = totalObtained;
    }

    public long getTotalAvailable() {
        return totalAvailable;
    }

    public void setTotalAvailable(long totalAvailable) {
        this.totalAvailable = totalAvailable;
    }

    public List<ResponseLevel> getLevels() {
        return levels;
    }

    public void setLevels(List<ResponseLevel> levels) {
        this.levels = levels;
    }

    public Integer getMaxPointAge() {
        return maxPointAge;
    }

    public void setMaxPointAge(Integer maxPointAge) {
        this.maxPointAge = maxPointAge;
    }

    public String getPointsUpdatedAt() {
        return pointsUpdatedAt;
    }

    public void setPointsUpdatedAt(String pointsUpdatedAt) {
        this.pointsUpdatedAt = pointsUpdatedAt;
    }

    public String getOldestAvailablePointsAt() {
        return oldestAvailablePointsAt;
    }

    public void setOldestAvailablePointsAt(String oldestAvailablePointsAt) {
        this.oldestAvailablePointsAt = oldestAvailablePointsAt;
    }

    public PointProperties getPointProperties() {
        return pointProperties;
    }

    public void setPointProperties(PointProperties pointProperties) {
        this.pointProperties = pointProperties;
    }

    /**
     * The fields are package-private so generatePointModel can read them directly. remindInterval
     * is boxed and stays null when its key is absent.
     */
    public static final class PointProperties {
        @Expose
        @SerializedName("PointsToBeLostMessage")
        String pointsToBeLostMessage;

        @Expose
        @SerializedName("RemindInterval")
        Integer remindInterval;
    }
}
