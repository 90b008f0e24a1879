/*
 * Moves a locked engagement's text fields, image and banner URLs and optional expiry date between
 * Android components as a Parcelable. writeToParcel writes the seven strings in declaration order
 * and then the expiry as a long. The private Parcel constructor, reached through CREATOR, reads
 * them back in that same order, so adding or reordering a field means changing both sides
 * together.
 */
package com.galnonix.oip.display.locked;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * A locked engagement as EngagementLockedActivity shows it, handed over in the "extraLockedModel"
 * extra.
 */
public final class LockedEngagementModel implements Parcelable {
    public final String key;
    public final String name;
    public final String description;
    public final String imageUrl;
    public final String lockReasons;
    public final String bannerUrl;
    public final String unlockInfo;
    /**
     * The only mutable field, and the public constructor does not set it, so it stays null until a
     * caller assigns it; null is written to the parcel as -1.
     */
    public Date expirationDate;

    public LockedEngagementModel(String key, String name, String description, String imageUrl,
                                 String lockReasons, String bannerUrl, String unlockInfo) {
        this.key = key;
        this.name = name;
        this.description = description;
        this.imageUrl = imageUrl;
        this.lockReasons = lockReasons;
        this.bannerUrl = bannerUrl;
        this.unlockInfo = unlockInfo;
    }

    private LockedEngagementModel(Parcel in) {
        // Java evaluates these arguments left to right, so the seven reads fill key through
        // unlockInfo in the order writeToParcel wrote them.
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString());
        long time = in.readLong();
        // A value of -1 restores a null date, so an expiry exactly one millisecond before the
        // epoch would also come back as null.
        expirationDate = time != -1 ? new Date(time) : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(imageUrl);
        dest.writeString(lockReasons);
        dest.writeString(bannerUrl);
        dest.writeString(unlockInfo);
        dest.writeLong(expirationDate != null ? expirationDate.getTime() : -1);
    }

    @Override
    public int describeContents() {
        // Nothing in the parcel is a file descriptor, so there are no special contents to report.
        return 0;
    }

    public static final Creator<LockedEngagementModel> CREATOR = new Creator<LockedEngagementModel>() {
        @Override
        public LockedEngagementModel createFromParcel(Parcel in) {
            return new LockedEngagementModel(in);
        }

        @Override
        public LockedEngagementModel[] newArray(int size) {
            return new LockedEngagementModel[size];
        }
    };
}
