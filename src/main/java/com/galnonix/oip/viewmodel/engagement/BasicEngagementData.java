package com.galnonix.oip.viewmodel.engagement;

import android.os.Parcel;
import android.os.Parcelable;

public class BasicEngagementData implements Parcelable {
    private String name;
    private int count;
    private String label;
    private int sortOrder;
    private String description;
    private String link;
    private int priority;
    private boolean isNew;
    private String subtitle;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding or reordering a
     * field in only one of the two places shifts every later read.
     */
    public BasicEngagementData(Parcel in) {
        name = in.readString();
        count = in.readInt();
        label = in.readString();
        sortOrder = in.readInt();
        description = in.readString();
        link = in.readString();
        priority = in.readInt();
        // The boolean travels as a single byte. writeToParcel stores 1 for true and 0 for false,
        // and any non-zero byte reads back as true.
        isNew = in.readByte() != 0;
        subtitle = in.readString();
    }

    /**
     * The Parcelable contract requires this field. Android looks up this static CREATOR to rebuild
     * instances and arrays from a Parcel.
     */
    public static final Creator<BasicEngagementData> CREATOR = new Creator<BasicEngagementData>() {
        @Override
        public BasicEngagementData createFromParcel(Parcel in) {
            return new BasicEngagementData(in);
        }

        @Override
        public BasicEngagementData[] newArray(int size) {
            return new BasicEngagementData[size];
        }
    };

    /**
     * Builds an empty instance for callers that fill it through the setters; strings start null,
     * numbers 0 and isNew false.
     */
    public BasicEngagementData() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(count);
        dest.writeString(label);
        dest.writeInt(sortOrder);
        dest.writeString(description);
        dest.writeString(link);
        dest.writeInt(priority);
        dest.writeByte((byte) (isNew ? 1 : 0));
        dest.writeString(subtitle);
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
