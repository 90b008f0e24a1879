package com.galnonix.oip.database.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The ChatMessage table of older schema versions (migration 22 to 23). Schema 45 no longer
 * creates it; OctopusDatabase still lists the class.
 */
@Entity(tableName = "ChatMessage")
public class ChatMessage {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;
}
