/*
 * Holds one permission entry as five immutable fields and passes it between components as a
 * Parcelable. writeToParcel and the Parcel constructor must keep the same order: icon, name,
 * description, the permission string, and finally required as one byte.
 */
package com.galnonix.validation.permission;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One runtime permission as the permission screens show it: its icon-font glyph, name and
 * description, and whether the app can't go on without it.
 */
public class PermissionModel implements Parcelable {

    private final String icon;
    private final String name;
    private final String description;
    private final String permission;
    private final boolean required;

    public PermissionModel(String icon, String name, String description, String permission, boolean required) {
        this.icon = icon;
        this.name = name;
        this.description = description;
        this.permission = permission;
        this.required = required;
    }

    /**
     * Java evaluates these arguments left to right, so the reads follow the order of the writes.
     * Any non-zero byte reads back as required being true.
     */
    protected PermissionModel(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readByte() != 0);
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getPermission() {
        return permission;
    }

    public boolean isRequired() {
        return required;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(icon);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(permission);
        dest.writeByte((byte) (required ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns zero because the parcel holds only strings and a byte, with no file descriptors.
        return 0;
    }

    /**
     * The factory that Parcelable requires. newArray returns an array of the requested size filled
     * with nulls.
     */
    public static final Creator<PermissionModel> CREATOR = new Creator<PermissionModel>() {
        @Override
        public PermissionModel createFromParcel(Parcel in) {
            return new PermissionModel(in);
        }

        @Override
        public PermissionModel[] newArray(int size) {
            return new PermissionModel[size];
        }
    };
}
