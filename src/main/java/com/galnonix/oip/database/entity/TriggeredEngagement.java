/*
 * Records that an engagement fired at a location, one row per engagement and location pair, keyed
 * by a text id that buildKey composes. The engagement's database id and the trigger time are
 * stored next to the key.
 */
package com.galnonix.oip.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import java.util.Date;

/**
 * A location engagement that has already been triggered (table TriggeredEngagementOnLocation).
 */
@Entity(tableName = "TriggeredEngagementOnLocation", primaryKeys = {"id"}, indices = {@Index("engagementId")})
public class TriggeredEngagement {
    // Not generated by Room; call buildKey or setId before inserting.
    @ColumnInfo(name = "id")
    private String id;

    @ColumnInfo(name = "engagementId")
    private int engagementId;

    @ColumnInfo(name = "triggerDate")
    private Date triggerDate;

    /** The row key: one row per engagement and location. */
    public void buildKey(String engagementUid, String locationUid) {
        // Joins the two uids with an underscore, so "E1" and "L9" give "E1_L9"; a null uid becomes
        // the text "null".
        this.id = engagementUid + "_" + locationUid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getEngagementId() {
        return engagementId;
    }

    public void setEngagementId(int engagementId) {
        this.engagementId = engagementId;
    }

    public Date getTriggerDate() {
        return triggerDate;
    }

    // Writes triggerDate, which getTriggerDate returns.
    public void setDate(Date triggerDate) {
        this.triggerDate = triggerDate;
    }
}
