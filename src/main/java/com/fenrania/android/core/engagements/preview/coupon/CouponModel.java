/*
 * Carries one coupon's data between screens as a Parcelable. Fields are public and mutable, and
 * the constructors fill only title, description, banner, type and enabled, leaving the rest at
 * Java defaults. writeToParcel and the Parcel constructor must handle the same fields in the same
 * order and widths, because a Parcel is read positionally. The Type annotation lists the allowed
 * type codes.
 */
package com.fenrania.android.core.engagements.preview.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Date;

public class CouponModel implements Parcelable {

    /**
     * Rebuilds coupons through the package-private Parcel constructor; Android uses this field
     * when unparcelling intent extras such as those read by the coupon activities.
     */
    @NonNull
    public static final Creator<CouponModel> CREATOR = new Creator<CouponModel>() {
        @NonNull
        @Override
        public CouponModel createFromParcel(@NonNull Parcel in) {
            return new CouponModel(in);
        }

        @NonNull
        @Override
        public CouponModel[] newArray(int size) {
            return new CouponModel[size];
        }
    };

    @Nullable
    public String title;

    @Nullable
    public String description;

    @Nullable
    public String bannerUrl;

    /**
     * Explicitly 0 for coupons built by the public constructors; the Parcel constructor overwrites
     * it with the parcelled value.
     */
    public int loyaltyPoints = 0;

    /**
     * Holds one of the Type codes; the preview shows its time-based text only for SELF_DESTRUCT.
     */
    public int type;

    /**
     * A null date is written as 0 and read back as new Date(0). After one round trip, a missing
     * date therefore becomes the epoch instead of null.
     */
    @Nullable
    public Date expirationDate;

    public boolean enabled;

    /**
     * In the preview, a value of 0 with a non-empty pointsLabel blanks the points text. For
     * QR_CODE coupons, 0 shows the plain available string.
     */
    public int availablePoints;

    /**
     * Shown in the need-more-points line, but only when the redeem type is CLICK_TO_REDEEM.
     */
    public int neededPoints;

    /**
     * A null or empty label makes the preview fall back to the unformatted points string.
     */
    @Nullable
    public String pointsLabel;

    @Nullable
    public String subtitle;

    @Nullable
    public String qrCode;

    public long timestamp;

    public boolean clickable;

    public boolean shareable;

    public boolean redeemed;

    @Nullable
    public String notes;

    @Nullable
    public String loyaltyText;

    public int bonusPoints;

    @Nullable
    public String bonusPointsLabel;

    public int carrierPoints;

    @Nullable
    public String carrierPointsLabel;

    /**
     * Read by the coupon screens and the app; parcelled after the fields above.
     */
    public int claimCount;
    public boolean activated;
    public boolean redeemable;
    @Nullable
    public String couponCode;
    public boolean typeClaim;
    @Nullable
    public String shortCode;
    public long selfDestructDuration;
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
    public int cost;
    public int price;
    @Nullable
    public String currencyText;
    public boolean isNew;
    public int rank;
    public long startTime;
    @Nullable
    public String link;
    public boolean removed;
    public int loyaltyId;
    public boolean updated;
    @Nullable
    public String rewardTitle;
    @Nullable
    public String rewardDetails;

    /**
     * Reads fields in exactly the order writeToParcel writes them, which is not the declaration
     * order; for example, loyaltyPoints is read after clickable. Each boolean comes back from one
     * byte, with any non-zero byte meaning true. A new field must be added at the same position on
     * both sides.
     */
    CouponModel(@NonNull Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.bannerUrl = in.readString();
        this.type = in.readInt();
        this.expirationDate = new Date(in.readLong());
        this.enabled = in.readByte() != 0;
        this.availablePoints = in.readInt();
        this.neededPoints = in.readInt();
        this.pointsLabel = in.readString();
        this.subtitle = in.readString();
        this.qrCode = in.readString();
        this.timestamp = in.readLong();
        this.clickable = in.readByte() != 0;
        this.loyaltyPoints = in.readInt();
        this.notes = in.readString();
        this.loyaltyText = in.readString();
        this.bonusPoints = in.readInt();
        this.bonusPointsLabel = in.readString();
        this.carrierPoints = in.readInt();
        this.carrierPointsLabel = in.readString();
        this.shareable = in.readByte() != 0;
        this.redeemed = in.readByte() != 0;
        this.claimCount = in.readInt();
        this.activated = in.readByte() != 0;
        this.redeemable = in.readByte() != 0;
        this.couponCode = in.readString();
        this.typeClaim = in.readByte() != 0;
        this.shortCode = in.readString();
        this.selfDestructDuration = in.readLong();
        this.shortTitle = in.readString();
        this.simpleTitle = in.readString();
        this.fullTitle = in.readString();
        this.overlayTopTitle = in.readString();
        this.overlayBottomTitle = in.readString();
        this.topTitle = in.readString();
        this.bottomTitle = in.readString();
        this.cost = in.readInt();
        this.price = in.readInt();
        this.currencyText = in.readString();
        this.isNew = in.readByte() != 0;
        this.rank = in.readInt();
        this.startTime = in.readLong();
        this.link = in.readString();
        this.removed = in.readByte() != 0;
        this.loyaltyId = in.readInt();
        this.updated = in.readByte() != 0;
        this.rewardTitle = in.readString();
        this.rewardDetails = in.readString();
    }

    /**
     * Shortcut that leaves enabled false.
     */
    public CouponModel(@Nullable String title, @Nullable String description, @Nullable String bannerUrl, int type) {
        this(title, description, bannerUrl, type, false);
    }

    /**
     * Sets only these five fields. Other numbers, flags and strings stay at 0, false or null, and
     * expirationDate stays null until the coupon is parcelled.
     */
    public CouponModel(@Nullable String title,
                       @Nullable String description,
                       @Nullable String bannerUrl,
                       int type,
                       boolean enabled) {
        this.title = title;
        this.description = description;
        this.bannerUrl = bannerUrl;
        this.type = type;
        this.enabled = enabled;
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings may be null, since Parcel.writeString records null and readString returns it on the
     * other side. Each boolean takes one byte, 1 or 0. The date is written as its millisecond
     * time; for example, a date of 1000 ms writes 1000 and reads back as new Date(1000).
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.bannerUrl);
        dest.writeInt(this.type);
        dest.writeLong(this.expirationDate != null ? this.expirationDate.getTime() : 0);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeInt(this.availablePoints);
        dest.writeInt(this.neededPoints);
        dest.writeString(this.pointsLabel);
        dest.writeString(this.subtitle);
        dest.writeString(this.qrCode);
        dest.writeLong(this.timestamp);
        dest.writeByte((byte) (clickable ? 1 : 0));
        dest.writeInt(this.loyaltyPoints);
        dest.writeString(this.notes);
        dest.writeString(this.loyaltyText);
        dest.writeInt(this.bonusPoints);
        dest.writeString(this.bonusPointsLabel);
        dest.writeInt(this.carrierPoints);
        dest.writeString(this.carrierPointsLabel);
        dest.writeByte((byte) (shareable ? 1 : 0));
        dest.writeByte((byte) (redeemed ? 1 : 0));
        dest.writeInt(this.claimCount);
        dest.writeByte((byte) (activated ? 1 : 0));
        dest.writeByte((byte) (redeemable ? 1 : 0));
        dest.writeString(this.couponCode);
        dest.writeByte((byte) (typeClaim ? 1 : 0));
        dest.writeString(this.shortCode);
        dest.writeLong(this.selfDestructDuration);
        dest.writeString(this.shortTitle);
        dest.writeString(this.simpleTitle);
        dest.writeString(this.fullTitle);
        dest.writeString(this.overlayTopTitle);
        dest.writeString(this.overlayBottomTitle);
        dest.writeString(this.topTitle);
        dest.writeString(this.bottomTitle);
        dest.writeInt(this.cost);
        dest.writeInt(this.price);
        dest.writeString(this.currencyText);
        dest.writeByte((byte) (isNew ? 1 : 0));
        dest.writeInt(this.rank);
        dest.writeLong(this.startTime);
        dest.writeString(this.link);
        dest.writeByte((byte) (removed ? 1 : 0));
        dest.writeInt(this.loyaltyId);
        dest.writeByte((byte) (updated ? 1 : 0));
        dest.writeString(this.rewardTitle);
        dest.writeString(this.rewardDetails);
    }

    /**
     * Source-retained integer constants for annotating int values, such as the redeem type in the
     * preview fragment, so lint can check that only these codes are passed. 0 marks an unknown
     * type.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface Type {
        int UNKNOWN = 0;
        int AUTOMATIC = 1;
        int CLICK_TO_REDEEM = 2;
        int QR_CODE = 3;
        int SELF_DESTRUCT = 4;
    }
}
