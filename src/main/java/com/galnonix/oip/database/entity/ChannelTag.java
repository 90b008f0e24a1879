package com.galnonix.oip.database.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.contract.Identifiable;
import com.galnonix.oip.dataprovider.DataProvider;

/**
 * A channel tag from the server (GET /api/u/tag). Its name is the tag code that channels carry in
 * their tags text, its value the tag name shown to the user. The id is made from the code (init).
 */
@Entity(tableName = "ChannelTag")
public class ChannelTag implements Identifiable, Parcelable {
    @PrimaryKey
    @ColumnInfo(name = "id")
    private int id;

    @ColumnInfo(name = "tagCode")
    private String tagCode;

    @ColumnInfo(name = "tagName")
    private String tagName;

    @ColumnInfo(name = "tagOrderIndex")
    private int tagOrderIndex;

    @ColumnInfo(name = "tagGroupCode")
    private String tagGroupCode;

    @ColumnInfo(name = "tagGroupName")
    private String tagGroupName;

    @ColumnInfo(name = "tagGroupOrderIndex")
    private int tagGroupOrderIndex;

    @ColumnInfo(name = "isSelected")
    private boolean isSelected;

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getTagOrderIndex() {
        return tagOrderIndex;
    }

    public void setTagOrderIndex(int tagOrderIndex) {
        this.tagOrderIndex = tagOrderIndex;
    }

    public String getTagGroupCode() {
        return tagGroupCode;
    }

    public void setTagGroupCode(String tagGroupCode) {
        this.tagGroupCode = tagGroupCode;
    }

    public String getTagGroupName() {
        return tagGroupName;
    }

    public void setTagGroupName(String tagGroupName) {
        this.tagGroupName = tagGroupName;
    }

    public int getTagGroupOrderIndex() {
        return tagGroupOrderIndex;
    }

    public void setTagGroupOrderIndex(int tagGroupOrderIndex) {
        this.tagGroupOrderIndex = tagGroupOrderIndex;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean getSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getName() {
        return tagCode;
    }

    public String getValue() {
        return tagName;
    }

    /** Gives the tag its id, made from its code, once the server fields are set. */
    public void init() {
        id = tagCode != null ? tagCode.hashCode() : 0;
    }

    /** The "all tags" entry that list screens put first: no code, and "All" as its name (its page's title). */
    public static ChannelTag createEmpty() {
        ChannelTag tag = new ChannelTag();
        tag.tagCode = "";
        tag.tagName = DataProvider.getInstance().getApplicationContext().getString(AppResources.StringResources.all);
        return tag;
    }

    public boolean isEmptyValue() {
        return TextUtils.isEmpty(tagCode);
    }

    @Override
    public String getKey() {
        return tagCode;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public boolean isSameAs(Identifiable other) {
        return equals(other) && isSelected == ((ChannelTag) other).isSelected;
    }

    /** Tags are the same tag when their codes match (the selection survives a tag refresh). */
    @Override
    public boolean equals(Object o) {
        return o instanceof ChannelTag && TextUtils.equals(tagCode, ((ChannelTag) o).tagCode);
    }

    @Override
    public int hashCode() {
        return tagCode != null ? tagCode.hashCode() : 0;
    }

    /** A tag page keeps its tag across a restart (ChannelTagFragment's saved state). */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(tagCode);
        dest.writeString(tagName);
        dest.writeInt(tagOrderIndex);
        dest.writeString(tagGroupCode);
        dest.writeString(tagGroupName);
        dest.writeInt(tagGroupOrderIndex);
        dest.writeInt(isSelected ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChannelTag> CREATOR = new Creator<ChannelTag>() {
        @Override
        public ChannelTag createFromParcel(Parcel in) {
            ChannelTag tag = new ChannelTag();
            tag.id = in.readInt();
            tag.tagCode = in.readString();
            tag.tagName = in.readString();
            tag.tagOrderIndex = in.readInt();
            tag.tagGroupCode = in.readString();
            tag.tagGroupName = in.readString();
            tag.tagGroupOrderIndex = in.readInt();
            tag.isSelected = in.readInt() == 1;
            return tag;
        }

        @Override
        public ChannelTag[] newArray(int size) {
            return new ChannelTag[size];
        }
    };
}
