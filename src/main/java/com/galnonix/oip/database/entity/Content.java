package com.galnonix.oip.database.entity;

import android.text.TextUtils;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import com.galnonix.oip.database.entity.contract.Identifiable;
import java.util.Date;
import java.util.List;

/**
 * A row of the Point table: a point bucket, with the points available now (currentNumber) and
 * obtained in total (totalNumber). The server names its fields PointBucketUID, PointBucketName,
 * TotalAvailable and TotalObtained; the expiry reminder reads oldestAvailablePointsAt as description,
 * maxPointAge as score, remindInterval as rank and pointsToBeLostMessage as url.
 */
@Entity(tableName = "Point", indices = {@Index(value = {"uid"}, unique = true)})
public class Content implements Identifiable {
    // Assigned by Room on insert; stays 0 on an object never stored or given setId, and plays no
    // part in equals or hashCode.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    // Server key; the unique index allows one stored row per uid, though SQLite lets several rows
    // share a NULL uid.
    @ColumnInfo(name = "uid")
    private String uid;

    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "currentNumber")
    private long currentNumber;

    @ColumnInfo(name = "totalNumber")
    private long totalNumber;

    @ColumnInfo(name = "isCarrier")
    private boolean isCarrier;

    // Nullable, and also returned by getScore; unboxing a null into an int throws
    // NullPointerException.
    @ColumnInfo(name = "maxPointAge")
    private Integer maxPointAge;

    // Room stores a Date only through a registered type converter.
    @ColumnInfo(name = "pointsUpdatedAt")
    private Date pointsUpdatedAt;

    // Kept as text, so no converter applies and the value is stored as given.
    @ColumnInfo(name = "oldestAvailablePointsAt")
    private String oldestAvailablePointsAt;

    @ColumnInfo(name = "pointsToBeLostMessage")
    private String pointsToBeLostMessage;

    @ColumnInfo(name = "remindInterval")
    private Integer remindInterval;

    /** The levels of this bucket from the server (Level rows), not a column. */
    @Ignore
    private List<PointOffer> levels;

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setPointBucketUID(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPointBucketName(String name) {
        this.name = name;
    }

    public long getCurrentNumber() {
        return currentNumber;
    }

    public void setCurrentNumber(long currentNumber) {
        this.currentNumber = currentNumber;
    }

    public void setTotalAvailable(long currentNumber) {
        this.currentNumber = currentNumber;
    }

    // Returns currentNumber, the available count and not a time, the same value as
    // getCurrentNumber.
    public long getStartTime() {
        return currentNumber;
    }

    public long getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(long totalNumber) {
        this.totalNumber = totalNumber;
    }

    public void setTotalObtained(long totalNumber) {
        this.totalNumber = totalNumber;
    }

    // Returns totalNumber, the same value as getTotalNumber.
    public long getEndTime() {
        return totalNumber;
    }

    public boolean isCarrier() {
        return isCarrier;
    }

    public void setCarrier(boolean isCarrier) {
        this.isCarrier = isCarrier;
    }

    public void setCarriers(boolean isCarrier) {
        this.isCarrier = isCarrier;
    }

    public Integer getMaxPointAge() {
        return maxPointAge;
    }

    public void setMaxPointAge(Integer maxPointAge) {
        this.maxPointAge = maxPointAge;
    }

    public Integer getScore() {
        return maxPointAge;
    }

    public Date getPointsUpdatedAt() {
        return pointsUpdatedAt;
    }

    public void setPointsUpdatedAt(Date pointsUpdatedAt) {
        this.pointsUpdatedAt = pointsUpdatedAt;
    }

    public String getOldestAvailablePointsAt() {
        return oldestAvailablePointsAt;
    }

    public void setOldestAvailablePointsAt(String oldestAvailablePointsAt) {
        this.oldestAvailablePointsAt = oldestAvailablePointsAt;
    }

    public String getDescription() {
        return oldestAvailablePointsAt;
    }

    public String getPointsToBeLostMessage() {
        return pointsToBeLostMessage;
    }

    public void setPointsToBeLostMessage(String pointsToBeLostMessage) {
        this.pointsToBeLostMessage = pointsToBeLostMessage;
    }

    public String getUrl() {
        return pointsToBeLostMessage;
    }

    public Integer getRemindInterval() {
        return remindInterval;
    }

    public void setRemindInterval(Integer remindInterval) {
        this.remindInterval = remindInterval;
    }

    public Integer getRank() {
        return remindInterval;
    }

    // Null until setLevels runs, because Room neither fills nor saves this list.
    public List<PointOffer> getTags() {
        return levels;
    }

    public void setLevels(List<PointOffer> levels) {
        this.levels = levels;
    }

    @Override
    public String getKey() {
        return uid;
    }

    @Override
    public int getId() {
        return id;
    }

    // Needs both the key and the local id: a row with uid "a" and id 0 equals a stored row with
    // uid "a" and id 7, yet isSameAs stays false until setId(7).
    @Override
    public boolean isSameAs(Identifiable other) {
        return equals(other) && id == other.getId();
    }

    /** Rows are the same row when their keys match; sync compares server and local lists this way. */
    @Override
    public boolean equals(Object o) {
        // TextUtils.equals counts two null uids as equal, so two rows without a key compare equal;
        // instanceof also accepts any subclass.
        return o instanceof Content && TextUtils.equals(uid, ((Content) o).uid);
    }

    @Override
    public int hashCode() {
        // Hashes the same key as equals, 0 for null, so hash sets and maps keep equal rows
        // together.
        return uid != null ? uid.hashCode() : 0;
    }
}
