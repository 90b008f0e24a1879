/*
 * Carries one gallery item (media URL, title, thumbnail, description and a promo type) so a
 * full-screen screen can show it as an image or a video. It implements Parcelable, so it can
 * travel inside an Intent or Bundle: writeToParcel stores the five fields and the Parcel
 * constructor reads them back, through CREATOR, in the same order. shareContent uses the same
 * fields: it turns the URL into a stream extra, picks a MIME type from the promo type and shows
 * the system share chooser.
 */
package com.fenrania.androidgallery.preview;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import com.fenrania.androidgallery.R;
import com.fenrania.androidgallery.utility.GalleryUtility;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This model will be viewed on a full screen view in the form of a image or video
 */
public class PreviewGalleryModel implements Parcelable {

    /**
     * Android calls this creator to rebuild instances from a Parcel; it hands each Parcel to the
     * package-private constructor, which must stay in step with writeToParcel.
     */
    @NonNull
    public static final Parcelable.Creator<PreviewGalleryModel> CREATOR = new Parcelable.Creator<PreviewGalleryModel>() {

        @Override
        public PreviewGalleryModel createFromParcel(Parcel source) {
            return new PreviewGalleryModel(source);
        }

        @Override
        public PreviewGalleryModel[] newArray(int size) {
            return new PreviewGalleryModel[size];
        }
    };

    private String url;
    private String title;
    private String thumbnail;
    private String description;
    private int promoType;

    /**
     * Reads url, title, thumbnail, description and then promoType, the exact order writeToParcel
     * writes them; reordering either side alone shifts values into the wrong fields, for example
     * the title ending up as the URL.
     */
    PreviewGalleryModel(@NonNull Parcel source) {
        url = source.readString();
        title = source.readString();
        thumbnail = source.readString();
        description = source.readString();
        promoType = source.readInt();
    }

    public PreviewGalleryModel(@NonNull String url, @NonNull String title, @NonNull String thumbnail, @NonNull String description, int promoType) {
        this.url = url;
        this.title = title;
        this.thumbnail = thumbnail;
        this.description = description;
        this.promoType = promoType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    public String getDescription() {
        return description;
    }

    @PreviewType
    public int getPromoType() {
        return promoType;
    }

    @NonNull
    public String getThumbnail() {
        return thumbnail;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    /**
     * Kind of media this model previews.
     */
    @IntDef({PreviewType.IMAGES, PreviewType.VIDEOS})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PreviewType {
        // Values are 1 and 2, unlike GalleryUtility.MediaType, which uses 0 and 1 for image and
        // video, so the two constant sets must not be mixed.
        int IMAGES = 1;
        int VIDEOS = 2;
    }

    public void setDescription(@NonNull String description) {
        this.description = description;
    }

    public void setPromoType(@PreviewType int promoType) {
        this.promoType = promoType;
    }

    public void setThumbnail(@NonNull String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(@NonNull String title) {
        this.title = title;
    }

    public void setUrl(@NonNull String url) {
        this.url = url;
    }

    public void shareContent(@NonNull Context context) {
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        final Uri fileUri = Uri.parse(getUrl());
        switch (promoType) {
            case PreviewType.IMAGES:
                shareIntent.setType(GalleryUtility.ShareMediaType.IMAGE);
                break;
            case PreviewType.VIDEOS:
                shareIntent.setType(GalleryUtility.ShareMediaType.VIDEO);
                break;
            // Any promoType other than IMAGES or VIDEOS leaves the intent with no MIME type.
            default: // Do nothing
        }
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        // FLAG_ACTIVITY_NEW_TASK goes on the chooser intent, the one actually started, so the call
        // also works when the context is not an Activity.
        context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.share_media)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Writes in the order the Parcel constructor reads: url, title, thumbnail, description,
     * promoType.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(thumbnail);
        dest.writeString(description);
        dest.writeInt(promoType);
    }

}
