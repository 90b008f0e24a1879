package com.galnonix.oip.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A UI event already sent to the server for a channel (EventModel), so it is sent once.
 */
@Entity(tableName = "Event", indices = {@Index("channelId")})
public class Event {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    // Nullable, so an event may carry no channel; such rows hold NULL in the indexed column.
    @ColumnInfo(name = "channelId")
    private Integer channelId;

    @ColumnInfo(name = "eventCode")
    private int eventCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public int getEventCode() {
        return eventCode;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }
}
