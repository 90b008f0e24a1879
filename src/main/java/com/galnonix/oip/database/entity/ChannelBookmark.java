/*
 * Maps one Chat row, which ties a chat uid to the database id of its channel in channelId and
 * carries two flags. Both uid and channelId are indexed, so lookups from either side avoid a full
 * scan.
 */
package com.galnonix.oip.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A row of the Chat table: the chat of a channel. isChannelDefault is read and written as pinned
 * (the first chat of a channel), isTwoWayChat as active.
 */
@Entity(tableName = "Chat", indices = {@Index("uid"), @Index("channelId")})
public class ChannelBookmark {
    // Room assigns the id on insert when it is 0.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    @ColumnInfo(name = "uid")
    private String uid;

    @ColumnInfo(name = "channelId")
    private int channelId;

    // Reached only through isPinned and setPinned; no accessor carries the column name.
    @ColumnInfo(name = "isChannelDefault")
    private boolean isChannelDefault;

    // Reached only through isActive and setActive; no accessor carries the column name.
    @ColumnInfo(name = "isTwoWayChat")
    private boolean isTwoWayChat;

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

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public boolean isPinned() {
        return isChannelDefault;
    }

    public void setPinned(boolean isChannelDefault) {
        this.isChannelDefault = isChannelDefault;
    }

    public boolean isActive() {
        return isTwoWayChat;
    }

    public void setActive(boolean isTwoWayChat) {
        this.isTwoWayChat = isTwoWayChat;
    }
}
