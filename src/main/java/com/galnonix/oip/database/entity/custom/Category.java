package com.galnonix.oip.database.entity.custom;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.database.entity.contract.Identifiable;
import com.galnonix.oip.dataprovider.DataProvider;

/**
 * A row of channels on the home screen and the grid it opens. The built-in ids: -2 (and 0) the
 * followed channels, -1 the new channels from the server, -5 the followed channels without a tag;
 * a tag gives -3 (followed channels with that tag) or, for a server search by tags, -4.
 */
public final class Category implements Identifiable, Parcelable {
    private final int id;
    private final String name;
    private final String subtitle;

    private Category(int id, String name, String subtitle) {
        this.id = id;
        this.name = name;
        this.subtitle = subtitle;
    }

    public static Category ofDefault(int id) {
        Context context = DataProvider.getInstance().getApplicationContext();
        int nameRes = id == -1 ? AppResources.StringResources.category_new_channels
                : id == -5 ? AppResources.StringResources.category_more_channels
                : AppResources.StringResources.category_my_channels;
        return new Category(id, context.getString(nameRes), null);
    }

    /**
     * A tag category: name is its title, subtitle the tag codes; fromServer searches the server.
     */
    public static Category create(String name, String subtitle, boolean fromServer) {
        return new Category(fromServer ? -4 : -3, name, subtitle);
    }

    @Override
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getKey() {
        return id + ":" + subtitle;
    }

    @Override
    public boolean isSameAs(Identifiable other) {
        return equals(other);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Category)) {
            return false;
        }
        Category that = (Category) other;
        return id == that.id && TextUtils.equals(name, that.name) && TextUtils.equals(subtitle, that.subtitle);
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }

    private Category(Parcel in) {
        this(in.readInt(), in.readString(), in.readString());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(subtitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
