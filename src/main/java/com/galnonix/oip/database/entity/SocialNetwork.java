package com.galnonix.oip.database.entity;

import android.text.TextUtils;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;
import com.galnonix.oip.database.entity.contract.Identifiable;

/**
 * A row of the SocialNetwork table: one link of a channel. The type (facebook, web, location_link
 * ...) is read and written as title, the link as subtitle and the channel id as count.
 */
@Entity(tableName = "SocialNetwork", indices = {@Index("channelId")})
public class SocialNetwork implements Identifiable {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    @ColumnInfo(name = "type")
    private String title;

    @ColumnInfo(name = "link")
    private String subtitle;

    @ColumnInfo(name = "channelId")
    private int count;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public String getKey() {
        return title;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public boolean isSameAs(Identifiable other) {
        return equals(other) && other instanceof SocialNetwork && TextUtils.equals(subtitle, ((SocialNetwork) other).subtitle);
    }

    /** Links of a channel are the same link when their types match; sync compares lists this way. */
    @Override
    public boolean equals(Object o) {
        return o instanceof SocialNetwork && TextUtils.equals(title, ((SocialNetwork) o).title);
    }

    @Override
    public int hashCode() {
        return title != null ? title.hashCode() : 0;
    }
}
