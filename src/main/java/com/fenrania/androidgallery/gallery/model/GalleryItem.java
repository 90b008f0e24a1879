/*
 * A Parcelable value carrying a Uri with an optional title and description. The Parcel constructor
 * and writeToParcel must handle the fields in the same order: uri, title, then description.
 */
package com.fenrania.androidgallery.gallery.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Extended object that should be passed as result.
 */
public class GalleryItem implements Parcelable
{
    private Uri uri;

    private String title;

    private String description;

    /**
     * With this constructor the title and description stay null, and the getters return them
     * unchanged.
     */
    public GalleryItem(@NonNull Uri uri) {
        this.uri = uri;
    }

    public GalleryItem(@NonNull Uri uri, @NonNull String title) {
        this.uri = uri;
        this.title = title;
    }

    public GalleryItem(@NonNull Uri uri, @NonNull String title, @NonNull String description) {
        this.uri = uri;
        this.title = title;
        this.description = description;
    }

    protected GalleryItem(@NonNull Parcel parcel) {
        // readValue restores the Uri written by writeValue, using Uri's class loader to find its
        // creator.
        uri = (Uri) parcel.readValue(Uri.class.getClassLoader());
        title = parcel.readString();
        description = parcel.readString();
    }

    @NonNull
    public static final Creator<GalleryItem> CREATOR = new Creator<GalleryItem>()
    {
        @Override
        public GalleryItem createFromParcel(Parcel in)
        {
            return new GalleryItem(in);
        }

        @Override
        public GalleryItem[] newArray(int size)
        {
            return new GalleryItem[size];
        }
    };

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * @return Item description.
     */
    @NonNull
    public String getDescription()
    {
        return description;
    }

    /**
     * @return Item title.
     */
    @NonNull
    public String getTitle()
    {
        return title;
    }

    /**
     * @return Item uri.
     */
    @NonNull
    public Uri getUri()
    {
        return uri;
    }

    /**
     * Used to set Item description
     *
     * @param description Item description.
     */
    public void setDescription(@NonNull String description)
    {
        this.description = description;
    }

    /**
     * Used to set Item title
     * @param title Item title.
     */
    public void setTitle(@NonNull String title)
    {
        this.title = title;
    }

    /**
     * Used to set Item uri
     *
     * @param uri Item uri.
     */
    public void setUri(@NonNull Uri uri)
    {
        this.uri = uri;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags)
    {
        // writeString accepts null, so an item built without a title or description comes back
        // from the Parcel constructor with those fields still null.
        parcel.writeValue(uri);
        parcel.writeString(title);
        parcel.writeString(description);
    }
}
