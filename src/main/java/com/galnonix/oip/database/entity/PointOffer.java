/*
 * Holds one level of a point bucket in the Level table, linked to its bucket through the indexed
 * pointId. Each column is reachable through several accessor names, one set from the server
 * response (setPointLevelUID, setPointLevelName) and others used by level lists. A row is
 * identified by uid for equals and hashCode. isSameAs also requires equal database ids. The points
 * threshold is exposed by three getters, so lists can read it as quantity or position.
 */
package com.galnonix.oip.database.entity;

import android.text.TextUtils;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import com.galnonix.oip.database.entity.contract.Identifiable;

/**
 * A row of the Level table: a loyalty level of a point bucket. Level lists read name as label,
 * numberOfPointsNeeded as quantity (the threshold), displayType as cost (the badge type),
 * badgeIconImageURL as kind, badgeIconID as description, badgeIconName as reward text and
 * levelAchievedMessage as terms.
 */
@Entity(tableName = "Level", indices = {@Index("pointId")})
public class PointOffer implements Identifiable {
    // Assigned by Room on insert; 0 until then.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    // Level key, written by setUid and setPointLevelUID; getKey, equals and hashCode use it.
    @ColumnInfo(name = "uid")
    private String uid;

    @ColumnInfo(name = "name")
    private String name;

    // Row id of the owning point bucket; setPoints writes this field, not the threshold.
    @ColumnInfo(name = "pointId")
    private int pointId;

    // The threshold; getNumberOfPointsNeeded, getQuantity and getPosition all return it. For
    // example, a level needing 500 points gives 500 from each.
    @ColumnInfo(name = "numberOfPointsNeeded")
    private int numberOfPointsNeeded;

    // Nullable; getCost and setCost use the same field.
    @ColumnInfo(name = "displayType")
    private Integer displayType;

    @ColumnInfo(name = "badgeIconImageURL")
    private String badgeIconImageURL;

    @ColumnInfo(name = "badgeIconID")
    private String badgeIconID;

    @ColumnInfo(name = "badgeIconName")
    private String badgeIconName;

    @ColumnInfo(name = "levelAchievedMessage")
    private String levelAchievedMessage;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    // Writes the same field as setUid.
    public void setPointLevelUID(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    // Writes the same field as setName and setLabel.
    public void setPointLevelName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return name;
    }

    public void setLabel(String name) {
        this.name = name;
    }

    public int getPointId() {
        return pointId;
    }

    public void setPointId(int pointId) {
        this.pointId = pointId;
    }

    // Sets pointId, the bucket link, not the number of points.
    public void setPoints(int pointId) {
        this.pointId = pointId;
    }

    public int getNumberOfPointsNeeded() {
        return numberOfPointsNeeded;
    }

    public void setNumberOfPointsNeeded(int numberOfPointsNeeded) {
        this.numberOfPointsNeeded = numberOfPointsNeeded;
    }

    // Writes the same field as setNumberOfPointsNeeded and setQuantity.
    public void setPointsNeeded(int numberOfPointsNeeded) {
        this.numberOfPointsNeeded = numberOfPointsNeeded;
    }

    public int getQuantity() {
        return numberOfPointsNeeded;
    }

    public void setQuantity(int numberOfPointsNeeded) {
        this.numberOfPointsNeeded = numberOfPointsNeeded;
    }

    // Read-only alias, so sorting by position orders levels by their threshold.
    public int getPosition() {
        return numberOfPointsNeeded;
    }

    public Integer getDisplayType() {
        return displayType;
    }

    public void setDisplayType(Integer displayType) {
        this.displayType = displayType;
    }

    public Integer getCost() {
        return displayType;
    }

    public void setCost(Integer displayType) {
        this.displayType = displayType;
    }

    public String getBadgeIconImageURL() {
        return badgeIconImageURL;
    }

    public void setBadgeIconImageURL(String badgeIconImageURL) {
        this.badgeIconImageURL = badgeIconImageURL;
    }

    public String getKind() {
        return badgeIconImageURL;
    }

    // Writes the badge icon image URL column.
    public void setKind(String badgeIconImageURL) {
        this.badgeIconImageURL = badgeIconImageURL;
    }

    public String getBadgeIconID() {
        return badgeIconID;
    }

    public void setBadgeIconID(String badgeIconID) {
        this.badgeIconID = badgeIconID;
    }

    public String getDescription() {
        return badgeIconID;
    }

    // Writes the badgeIconID column.
    public void setDescription(String badgeIconID) {
        this.badgeIconID = badgeIconID;
    }

    public String getBadgeIconName() {
        return badgeIconName;
    }

    public void setBadgeIconName(String badgeIconName) {
        this.badgeIconName = badgeIconName;
    }

    // Writes the same field as setBadgeIconName.
    public void setRewardText(String badgeIconName) {
        this.badgeIconName = badgeIconName;
    }

    public String getLevelAchievedMessage() {
        return levelAchievedMessage;
    }

    public void setLevelAchievedMessage(String levelAchievedMessage) {
        this.levelAchievedMessage = levelAchievedMessage;
    }

    public String getTerms() {
        return levelAchievedMessage;
    }

    // Writes the same field as setLevelAchievedMessage.
    public void setTerms(String levelAchievedMessage) {
        this.levelAchievedMessage = levelAchievedMessage;
    }

    @Override
    public String getKey() {
        return uid;
    }

    @Override
    public boolean isSameAs(Identifiable other) {
        // Needs a matching uid and a matching id; a server copy with id 0 is never the same as its
        // stored row.
        return equals(other) && id == other.getId();
    }

    /** Rows are the same row when their keys match; sync compares server and local lists this way. */
    @Override
    public boolean equals(Object o) {
        // Only uid is compared, so a changed threshold or name still counts as the same level.
        return o instanceof PointOffer && TextUtils.equals(uid, ((PointOffer) o).uid);
    }

    @Override
    public int hashCode() {
        // Hashes uid alone, matching equals; a null uid hashes to 0.
        return uid != null ? uid.hashCode() : 0;
    }
}
