package com.fenrania.androidgallery.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Basic model class (AKA object) for all photos from the Gallery.
 *
 */
public class GalleryModel implements Parcelable
{
    /**
     * 31 is the multiplier in hashCode.
     */
    private static final int HASH_KEY = 31; // Multiplier used in hashCode
    private final String folderName;
    private String mediaUri;
    private boolean isSelected;
    private final boolean isFolder;
    private int attachmentType;

    /**
     * Reads follow the writeToParcel order: folder name, media uri, selected byte, folder byte,
     * attachment type.
     */
    GalleryModel(@NonNull Parcel parcel) {
        folderName = parcel.readString();
        mediaUri = parcel.readString();
        isSelected = parcel.readByte() != 0;
        isFolder = parcel.readByte() != 0;
        attachmentType = parcel.readInt();
    }

    public GalleryModel(@NonNull String folder, @NonNull String mediaUri,
                 int attachmentType, boolean isSelected, boolean isFolder) {
        this.folderName = folder;
        this.mediaUri = mediaUri;
        this.attachmentType = attachmentType;
        this.isSelected = isSelected;
        this.isFolder = isFolder;
    }

    @NonNull
    public static final Creator<GalleryModel> CREATOR = new Creator<GalleryModel>() {
        @Override
        public GalleryModel createFromParcel(Parcel in) {
            return new GalleryModel(in);
        }

        @Override
        public GalleryModel[] newArray(int size) {
            return new GalleryModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Equality uses folder name, media uri and the folder flag only. Toggling selection leaves
     * equality and the hash code unchanged.
     */
    @Override
    public boolean equals(Object obj)
    {
        boolean isEquals = false;
        if (obj instanceof GalleryModel)
        {
            GalleryModel galleryModelObject = (GalleryModel) obj;
            if (TextUtils.equals(folderName, galleryModelObject.getFolderName()) &&
                TextUtils.equals(mediaUri, galleryModelObject.getMediaUri()) &&
                isFolder == galleryModelObject.isFolder()) {

                isEquals = true;
            }
        }

        return isEquals;
    }

    /**
     * Getter used to get attachment type.
     *
     * @return {@link int}
     */
    public int getAttachmentType()
    {
        return attachmentType;
    }

    /**
     * Getter used to get folder's name from the Gallery
     * @return {@link String}
     */
    @NonNull
    public String getFolderName()
    {
        return folderName;
    }

    /**
     * Getter used to get media uri from the Gallery
     * @return {@link String}
     */
    @NonNull
    public String getMediaUri()
    {
        return mediaUri;
    }

    @Override
    public int hashCode()
    {
        // Result is (folderHash * 31 + uriHash) * 31, plus 1 for folders. With folderHash 2,
        // uriHash 5 and a folder: (62 + 5) * 31 + 1 = 2078. Overflow wraps, as int arithmetic
        // does.
        int folderNameHashcode = folderName.hashCode() * HASH_KEY;
        int mediaUriHashcode = mediaUri.hashCode();
        return (folderNameHashcode + mediaUriHashcode) * HASH_KEY + (isFolder ? 1 : 0);
    }

    /**
     * Compares the file length in bytes against the limit. A file exactly at the limit passes.
     * File.length() returns 0 for a missing file, so a missing file never counts as too large.
     */
    public boolean isAttachmentTooLarge(int contactAttachmentSizeInBytes)
    {
        File file = new File(mediaUri);

        return file.length() > contactAttachmentSizeInBytes;
    }

    /**
     * Returns true is current row item is Folder, False otherwise
     * @return {@link Boolean}
     */
    public boolean isFolder()
    {
        return isFolder;
    }

    /**
     * Returns true is current item is selected, False otherwise
     * @return {@link Boolean}
     */
    public boolean isSelected()
    {
        return isSelected;
    }

    /**
     * Setter used to set media uri
     *
     * @param mediaUri {@link String}
     */
    public void setMediaUri(String mediaUri)
    {
        // The media uri is part of equals and hashCode. Changing it while the model sits in a
        // hash-based collection leaves it filed under its old hash.
        this.mediaUri = mediaUri;
    }

    /**
     * Setter used to set current value to isSelected param
     *
     * @param isSelected {@link Boolean}
     */
    public void setSelected(boolean isSelected)
    {
        this.isSelected = isSelected;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeString(folderName);
        parcel.writeString(mediaUri);
        // Each boolean is stored as one byte. On reading, any nonzero byte means true.
        parcel.writeByte((byte) (isSelected ? 1 : 0));
        parcel.writeByte((byte) (isFolder ? 1 : 0));
        parcel.writeInt(attachmentType);
    }
}
