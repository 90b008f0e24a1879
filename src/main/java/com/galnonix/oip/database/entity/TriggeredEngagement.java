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
    @ColumnInfo(name = "id")
    private String id;

    @ColumnInfo(name = "engagementId")
    private int engagementId;

    @ColumnInfo(name = "triggerDate")
    private Date triggerDate;
}
