/*
 * Stores one banner URL per row against a channel's database id. equals and hashCode go by URL
 * alone, while isSameAs also requires the same row id, so a list of fetched banners can be matched
 * against stored ones.
 */
package com.galnonix.oip.database.entity;

import android.text.TextUtils;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import com.galnonix.oip.database.entity.contract.Identifiable;

/**
 * A row of the Banner table: one banner image URL (value) of a channel.
 */
@Entity(tableName = "Banner", indices = {@Index("channelId")})
public class ChannelMetadata implements Identifiable {
    // Room assigns the id on insert when it is 0; getId returns it for the Identifiable contract.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int metadataId;

    @ColumnInfo(name = "channelId")
    private int channelId;

    // The field value maps to the image column, so SQL must name image, not value.
    @ColumnInfo(name = "image")
    private String value;

    public int getMetadataId() {
        return metadataId;
    }

    public void setMetadataId(int metadataId) {
        this.metadataId = metadataId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    // Returns the image URL, the same value equals compares.
    @Override
    public String getKey() {
        return value;
    }

    @Override
    public int getId() {
        return metadataId;
    }

    @Override
    public boolean isSameAs(Identifiable other) {
        // Requires an equal URL and the same row id. A freshly built banner with id 0 and a stored
        // one with id 5 and the same URL are equal but not the same. A null other fails equals
        // first, so getId is never called on it.
        return equals(other) && metadataId == other.getId();
    }

    /** Banners are the same banner when their image URLs match; sync compares lists this way. */
    @Override
    public boolean equals(Object o) {
        return o instanceof ChannelMetadata && TextUtils.equals(value, ((ChannelMetadata) o).value);
    }

    @Override
    public int hashCode() {
        // Matches equals: banners with equal URLs hash alike, and a null URL hashes to 0.
        return value != null ? value.hashCode() : 0;
    }
}
