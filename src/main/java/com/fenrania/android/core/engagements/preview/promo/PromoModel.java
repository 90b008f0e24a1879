/*
 * Carries one promo's display text, action and download links, point values and gallery items as a
 * Parcelable, the form in which PromoActivity and PromoFragment pass it through their bundles.
 * writeToParcel and the Parcel constructor must handle the fields in the same order and with the
 * same types, since a Parcel holds no field names; a new field has to be added at the same
 * position in both. The public constructor sets only the title, description, end date and gallery,
 * so every other field starts at null, 0 or false until assigned.
 */
package com.fenrania.android.core.engagements.preview.promo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrania.androidgallery.preview.PreviewGalleryModel;

import java.util.ArrayList;
import java.util.Date;

public class PromoModel implements Parcelable {
@Nullable
public String title;

@Nullable
public String description;

@NonNull
public Date endDate;

@Nullable
public String actionUrl;

@Nullable
public String buttonText;

@Nullable
public String downloadUrl;

@Nullable
public int bonusPoints;

@Nullable
public String bonusPointsLabel;

public int carrierPoints;

@Nullable
public String carrierPointsLabel;

@NonNull
public ArrayList<PreviewGalleryModel> galleryItems;

public boolean finishOnLoad;

/**
 * Read by the app; parcelled after the fields above.
 */
@Nullable
public String shortTitle;
@Nullable
public String simpleTitle;
@Nullable
public String fullTitle;
@Nullable
public String overlayTopTitle;
@Nullable
public String overlayBottomTitle;
@Nullable
public String topTitle;
@Nullable
public String bottomTitle;
public int entityStatus;
public boolean finishOnDownload;

public PromoModel(
        @Nullable String title,
        @Nullable String description,
        @NonNull Date endDate,
        @NonNull ArrayList<PreviewGalleryModel> galleryItems
) {
    this.title = title;
    this.description = description;
    this.endDate = endDate;
    this.galleryItems = galleryItems;
}

@Override
public int describeContents() {
    // 0 means no contents need special handling such as file descriptors.
    return 0;
}

@Override
public void writeToParcel(@NonNull Parcel dest, int flags) {
    dest.writeString(title);
    dest.writeString(description);
    // The end date travels as epoch milliseconds and is rebuilt into a new Date on read; endDate
    // must be non-null here because getTime is called on it.
    dest.writeLong(this.endDate.getTime());
    dest.writeString(actionUrl);
    dest.writeString(buttonText);
    dest.writeString(downloadUrl);
    dest.writeInt(bonusPoints);
    dest.writeString(bonusPointsLabel);
    dest.writeInt(carrierPoints);
    dest.writeString(carrierPointsLabel);
    // Read back in the Parcel constructor with PreviewGalleryModel's class loader.
    dest.writeList(galleryItems);
    // Booleans are written as one byte, 1 or 0, and any non-zero byte reads back as true.
    dest.writeByte((byte) (finishOnLoad ? 1 : 0));
    dest.writeString(shortTitle);
    dest.writeString(simpleTitle);
    dest.writeString(fullTitle);
    dest.writeString(overlayTopTitle);
    dest.writeString(overlayBottomTitle);
    dest.writeString(topTitle);
    dest.writeString(bottomTitle);
    dest.writeInt(entityStatus);
    dest.writeByte((byte) (finishOnDownload ? 1 : 0));
}

@NonNull
public static final Parcelable.Creator<PromoModel> CREATOR = new Parcelable.Creator<PromoModel>() {
    @Override
    public PromoModel createFromParcel(Parcel in) {
        return new PromoModel(in);
    }

    @Override
    public PromoModel[] newArray(int size) {
        return new PromoModel[size];
    }
};

protected PromoModel(@NonNull Parcel in) {
    title = in.readString();
    description = in.readString();
    endDate = new Date(in.readLong());
    actionUrl = in.readString();
    buttonText = in.readString();
    downloadUrl = in.readString();
    bonusPoints = in.readInt();
    bonusPointsLabel = in.readString();
    carrierPoints = in.readInt();
    carrierPointsLabel = in.readString();
    // A fresh list is needed because readList appends into the list it is given.
    galleryItems = new ArrayList<PreviewGalleryModel>();
    in.readList(galleryItems, PreviewGalleryModel.class.getClassLoader());
    finishOnLoad = in.readByte() != 0;
    shortTitle = in.readString();
    simpleTitle = in.readString();
    fullTitle = in.readString();
    overlayTopTitle = in.readString();
    overlayBottomTitle = in.readString();
    topTitle = in.readString();
    bottomTitle = in.readString();
    entityStatus = in.readInt();
    finishOnDownload = in.readByte() != 0;
}
}
