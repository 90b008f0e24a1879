/*
 * Holds one loyalty campaign row of the Loyalty table. Most columns have two or three setters: one
 * named like the server field, used when the response is mapped, and others named the way the rest
 * of the app reads them. Identity rests on uid alone for equals and hashCode, while isSameAs also
 * needs the database ids to match. Start and end dates feed the Scheduled view. The two ignored
 * fields only carry server data through sync and are lost when a row is read back from the
 * database.
 */
package com.galnonix.oip.database.entity;

import android.text.TextUtils;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import com.galnonix.oip.database.entity.contract.Identifiable;
import com.galnonix.oip.database.entity.contract.Scheduled;
import com.galnonix.oip.database.entity.custom.LoyaltyType;
import java.util.Date;
import java.util.List;

/**
 * A loyalty campaign of a channel. LoyaltyDaoImpl reads and writes most columns under other names:
 * channelId as level, type as tier, welcomeMessage as name, stampImage as description, licenceUrl as
 * image URL, cardImage as terms, startDate and endDate as valid from and until, pointId as points
 * per visit, name as tier name, description as region, theme as expiry days, collectionCardColor as
 * min visits, lastLevelId as max redemptions and channelUid as code. The server response sets them
 * under its own names (CampaignUID, ChannelUID, StartsAt ...).
 */
@Entity(tableName = "Loyalty", indices = {@Index("channelId"), @Index("pointId")})
public class Loyalty implements Identifiable, Scheduled {
    // Filled in by Room on insert; it stays 0 on objects built from the server response.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    // Campaign key, written by both setUid and setCampaignUID.
    @ColumnInfo(name = "uid")
    private String uid;

    // Indexed int column, read and written as level.
    @ColumnInfo(name = "channelId")
    private int channelId;

    // Shared by getTier and getType, and by setTier and setLoyaltyType.
    @ColumnInfo(name = "type")
    private LoyaltyType type;

    @ColumnInfo(name = "welcomeMessage")
    private String welcomeMessage;

    @ColumnInfo(name = "stampImage")
    private String stampImage;

    @ColumnInfo(name = "licenceUrl")
    private String licenceUrl;

    @ColumnInfo(name = "cardImage")
    private String cardImage;

    // Read by both getValidFrom and getStartDate, so the Scheduled sorting and the screens see the
    // same value.
    @ColumnInfo(name = "startDate")
    private Date startDate;

    @ColumnInfo(name = "endDate")
    private Date endDate;

    // Nullable, indexed column read as points per visit; null means no value was set.
    @ColumnInfo(name = "pointId")
    private Integer pointId;

    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "description")
    private String description;

    // Nullable; written by setTheme from the server and by setExpiryDays.
    @ColumnInfo(name = "theme")
    private Integer theme;

    // Primitive int, so an unset value reads as 0 rather than null.
    @ColumnInfo(name = "collectionCardColor")
    private int collectionCardColor;

    // Nullable; it has only the max-redemptions getter and setter.
    @ColumnInfo(name = "lastLevelId")
    private Integer lastLevelId;

    // Written by setChannelUID from the server and by setCode.
    @ColumnInfo(name = "channelUid")
    private String channelUid;

    /** The uid of the campaign's point bucket, resolved to pointId on sync; not a column. */
    @Ignore
    private String pointBucketUid;

    /** The campaign's engagements from the server, not a column. */
    @Ignore
    private List<Engagement> engagements;

    public void setId(int id) {
        this.id = id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    // Writes the same field as setUid.
    public void setCampaignUID(String uid) {
        this.uid = uid;
    }

    public int getLevel() {
        return channelId;
    }

    public void setLevel(int channelId) {
        this.channelId = channelId;
    }

    public LoyaltyType getTier() {
        return type;
    }

    // Returns the same value as getTier.
    public LoyaltyType getType() {
        return type;
    }

    public void setTier(LoyaltyType type) {
        this.type = type;
    }

    public void setLoyaltyType(LoyaltyType type) {
        this.type = type;
    }

    public String getName() {
        return welcomeMessage;
    }

    public void setName(String welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
    }

    public void setWelcomeMessage(String welcomeMessage) {
        this.welcomeMessage = welcomeMessage;
    }

    public String getDescription() {
        return stampImage;
    }

    public void setDescription(String stampImage) {
        this.stampImage = stampImage;
    }

    // Writes the column that getDescription reads.
    public void setStampIconID(String stampImage) {
        this.stampImage = stampImage;
    }

    public String getImageUrl() {
        return licenceUrl;
    }

    public void setImageUrl(String licenceUrl) {
        this.licenceUrl = licenceUrl;
    }

    public void setDocumentLicenseURL(String licenceUrl) {
        this.licenceUrl = licenceUrl;
    }

    public String getTerms() {
        return cardImage;
    }

    public void setTerms(String cardImage) {
        this.cardImage = cardImage;
    }

    public void setCardImageURL(String cardImage) {
        this.cardImage = cardImage;
    }

    public Date getValidFrom() {
        return startDate;
    }

    public void setValidFrom(Date startDate) {
        this.startDate = startDate;
    }

    // Writes the same field as setValidFrom.
    public void setStartsAt(Date startDate) {
        this.startDate = startDate;
    }

    public Date getValidUntil() {
        return endDate;
    }

    public void setValidUntil(Date endDate) {
        this.endDate = endDate;
    }

    // Writes the same field as setValidUntil.
    public void setEndsAt(Date endDate) {
        this.endDate = endDate;
    }

    public Integer getPointsPerVisit() {
        return pointId;
    }

    public void setPointsPerVisit(Integer pointId) {
        this.pointId = pointId;
    }

    public String getTierName() {
        return name;
    }

    public void setTierName(String name) {
        this.name = name;
    }

    // Writes the same field as setTierName.
    public void setCampaignName(String name) {
        this.name = name;
    }

    public String getRegion() {
        return description;
    }

    public void setRegion(String description) {
        this.description = description;
    }

    public Integer getExpiryDays() {
        return theme;
    }

    public void setExpiryDays(Integer theme) {
        this.theme = theme;
    }

    public void setTheme(Integer theme) {
        this.theme = theme;
    }

    public int getMinVisits() {
        return collectionCardColor;
    }

    public void setMinVisits(int collectionCardColor) {
        this.collectionCardColor = collectionCardColor;
    }

    public void setCollectionCardColor(int collectionCardColor) {
        this.collectionCardColor = collectionCardColor;
    }

    public Integer getMaxRedemptions() {
        return lastLevelId;
    }

    public void setMaxRedemptions(Integer lastLevelId) {
        this.lastLevelId = lastLevelId;
    }

    public String getCode() {
        return channelUid;
    }

    public void setCode(String channelUid) {
        this.channelUid = channelUid;
    }

    public void setChannelUID(String channelUid) {
        this.channelUid = channelUid;
    }

    // Returns the point bucket uid, the only getter for that field; it is null on rows loaded from
    // the database.
    public String getProgramName() {
        return pointBucketUid;
    }

    public void setPointBucketUID(String pointBucketUid) {
        this.pointBucketUid = pointBucketUid;
    }

    // Null unless setEngagements was called, since the field is not stored.
    public List<Engagement> getEngagementList() {
        return engagements;
    }

    public void setEngagements(List<Engagement> engagements) {
        this.engagements = engagements;
    }

    // Scheduled accessor; returns the same field as getValidFrom.
    @Override
    public Date getStartDate() {
        return startDate;
    }

    @Override
    public Date getEndDate() {
        return endDate;
    }

    /** The campaign uid, as a String (the notification tasks key loyalties by it). */
    public String getUid() {
        return uid;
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
        // Equal uids are not enough; the ids must match too, so a server copy (id 0) is never the
        // same as its stored row.
        return equals(other) && id == other.getId();
    }

    /** Rows are the same row when their keys match; sync compares server and local lists this way. */
    @Override
    public boolean equals(Object o) {
        // Compares only uid, so two campaigns with null uid are equal.
        return o instanceof Loyalty && TextUtils.equals(uid, ((Loyalty) o).uid);
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing uid alone; a null uid hashes to 0.
        return uid != null ? uid.hashCode() : 0;
    }
}
