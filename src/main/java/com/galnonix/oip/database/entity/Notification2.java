/*
 * Holds one row of the Notification table. The six-argument constructor builds a new entry stamped
 * with the current time and marked new, and Room uses the no-argument constructor. Several getters
 * read a column under another name, so a value written with one setter comes back from a getter of
 * a different name. getKey returns uid. isSameAs compares only id, the new flag and the
 * description column. equals is not overridden, so two instances are equal only when they are the
 * same object.
 */
package com.galnonix.oip.database.entity;

import android.text.TextUtils;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import com.galnonix.oip.database.entity.contract.Identifiable;
import java.util.Date;

/**
 * A row of the Notification table: one entry of the notification list, also shown as a system
 * notification. Readers use other names for several columns: the title as type (the text shown as
 * title), the description as channel uid (the text), the image as title (the icon path), type as
 * priority, channelUid as body, time as created at, isNew as sent, commentUid as url,
 * replyCommentUid as image URL, topicType as action label, topicUid as action URL and partnerUid as
 * icon name.
 */
@Entity(tableName = "Notification", indices = {@Index("type"), @Index("channelUid"), @Index("description")})
public class Notification2 implements Identifiable {
    // Room assigns the value on insert; rows built with the constructor have 0 until saved.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    @ColumnInfo(name = "title")
    private String title;

    @ColumnInfo(name = "description")
    private String description;

    // Only readable through getKey; there is no getUid.
    @ColumnInfo(name = "uid")
    private String uid;

    @ColumnInfo(name = "image")
    private String image;

    // Nullable and indexed; the constructor boxes its int argument into it, and getPriority reads
    // it.
    @ColumnInfo(name = "type")
    private Integer type;

    @ColumnInfo(name = "channelUid")
    private String channelUid;

    @ColumnInfo(name = "time")
    private Date time;

    @ColumnInfo(name = "isDisabled")
    private boolean isDisabled;

    // The constructor sets this to true, and isSent returns it.
    @ColumnInfo(name = "isNew")
    private boolean isNew;

    @ColumnInfo(name = "isActivated")
    private boolean isActivated;

    @ColumnInfo(name = "commentUid")
    private String commentUid;

    @ColumnInfo(name = "replyCommentUid")
    private String replyCommentUid;

    @ColumnInfo(name = "topicType")
    private String topicType;

    @ColumnInfo(name = "topicUid")
    private String topicUid;

    @ColumnInfo(name = "partnerUid")
    private String partnerUid;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // Returns the title column, not type.
    public String getType() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    // Returns the description column.
    public String getChannelUid() {
        return description;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setImage(String image) {
        this.image = image;
    }

    // Returns the image column.
    public String getTitle() {
        return image;
    }

    public void setPriority(Integer type) {
        this.type = type;
    }

    public Integer getPriority() {
        return type;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    // Returns the channelUid column.
    public String getBody() {
        return channelUid;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    public Date getCreatedAt() {
        return time;
    }

    public void setDisabled(boolean isDisabled) {
        this.isDisabled = isDisabled;
    }

    public boolean isDisabled() {
        return isDisabled;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean isSent() {
        return isNew;
    }

    public void setActivated(boolean isActivated) {
        this.isActivated = isActivated;
    }

    public boolean isActivated() {
        return isActivated;
    }

    // Stores into the commentUid column.
    public void setUrl(String commentUid) {
        this.commentUid = commentUid;
    }

    public String getUrl() {
        return commentUid;
    }

    public void setImageUrl(String replyCommentUid) {
        this.replyCommentUid = replyCommentUid;
    }

    public String getImageUrl() {
        return replyCommentUid;
    }

    public void setActionLabel(String topicType) {
        this.topicType = topicType;
    }

    public String getActionLabel() {
        return topicType;
    }

    public void setActionUrl(String topicUid) {
        this.topicUid = topicUid;
    }

    public String getActionUrl() {
        return topicUid;
    }

    public void setIconName(String partnerUid) {
        this.partnerUid = partnerUid;
    }

    public String getIconName() {
        return partnerUid;
    }

    // Room builds rows through this constructor because the other one is marked @Ignore.
    public Notification2() {
    }

    /** A new, unread notification stamped with the current time. */
    @Ignore
    public Notification2(String title, String description, String uid, String image, String channelUid, int type) {
        this.title = title;
        this.description = description;
        this.uid = uid;
        this.image = image;
        this.channelUid = channelUid;
        this.type = type;
        // Taken from the device clock when the object is built, not when it is inserted.
        this.time = new Date();
        // isDisabled and isActivated keep their false defaults.
        this.isNew = true;
    }

    @Override
    public String getKey() {
        return uid;
    }

    @Override
    public boolean isSameAs(Identifiable other) {
        // Anything that is not a Notification2 is never the same.
        if (!(other instanceof Notification2)) return false;
        Notification2 that = (Notification2) other;
        // Title, image, type and the other columns are ignored. For example, same id 7 and same
        // description but isNew changing from true to false gives false.
        return id == that.id && isNew == that.isNew && TextUtils.equals(description, that.description);
    }
}
