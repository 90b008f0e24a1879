/*
 * Gson-mapped point level that generateLevelModel turns into a PointOffer entity. The name, UID
 * and points needed are always copied. The display type, badge fields and achieved message come
 * from an optional nested Properties object and are left unset when it is absent.
 */
package com.galnonix.oip.dataprovider.network.response;

import com.galnonix.android.networking.ApiResponse;
import com.galnonix.oip.database.entity.PointOffer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseLevel implements ApiResponse {

    @Expose
    @SerializedName("PointsNeeded")
    private int pointsNeeded;

    @Expose
    @SerializedName("PointLevelName")
    private String pointLevelName;

    @Expose
    @SerializedName("PointLevelUID")
    private String pointLevelUID;

    @Expose
    @SerializedName("PointBucketUID")
    private String pointBucketUID;

    @Expose
    @SerializedName("Properties")
    private LevelProperties properties;

    /**
     * Builds a new PointOffer on each call from the top-level name, points needed and UID, then
     * adds the nested properties when they are present.
     */
    public PointOffer generateLevelModel() {
        PointOffer pointLevel = new PointOffer();
        pointLevel.setPointLevelName(pointLevelName);
        pointLevel.setPointsNeeded(pointsNeeded);
        pointLevel.setPointLevelUID(pointLevelUID);

        // Without a Properties object, none of the display or badge setters run, and the
        // PointOffer keeps its own defaults for them.
        if(properties != null) {
            // displayType is a primitive int boxed here, so a Properties object without
            // DisplayType produces 0, not null.
            pointLevel.setDisplayType(Integer.valueOf(properties.displayType));
            pointLevel.setBadgeIconImageURL(properties.badgeIconImageURL);
            pointLevel.setBadgeIconID(properties.badgeIconID);
            pointLevel.setBadgeIconName(properties.badgeIconName);
            pointLevel.setLevelAchievedMessage(properties.levelAchievedMessage);
        }

        return pointLevel;
    }

    public int getPointsNeeded() {
        return pointsNeeded;
    }

    public void setPointsNeeded(int pointsNeeded) {
        this.pointsNeeded = pointsNeeded;
    }

    public String getPointLevelName() {
        return pointLevelName;
    }

    public void setPointLevelName(String pointLevelName) {
        this.pointLevelName = pointLevelName;
    }

    public String getPointLevelUID() {
        return pointLevelUID;
    }

    public void setPointLevelUID(String pointLevelUID) {
        this.pointLevelUID = pointLevelUID;
    }


    /**
     * Nested display data for a level. It is read only by generateLevelModel, and each field is
     * copied one to one onto the PointOffer.
     */
    public static class LevelProperties {

        @Expose
        @SerializedName("DisplayType")
        public int displayType;

        @Expose
        @SerializedName("BadgeIconImageURL")
        public String badgeIconImageURL;

        @Expose
        @SerializedName("BadgeIconID")
        public String badgeIconID;

        @Expose
        @SerializedName("BadgeIconName")
        public String badgeIconName;

        @Expose
        @SerializedName("LevelAchievedMessage")
        public String levelAchievedMessage;

    }
}
