/*
 * Holds the fields shown on a content preview screen and carries them between Android components
 * as a Parcelable. A subclass's Builder collects values through chained setters, each returning
 * the subclass builder type T, and the protected constructor copies those values into public
 * fields. writeToParcel and the Parcel constructor must keep the same field order, because a
 * Parcel is read back by position. The expiration date crosses the parcel as epoch milliseconds,
 * with -1 meaning no date.
 */
package com.fenrania.android.core.engagements.preview.contents;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;

/**
 * The base set of data required for a content item preview screen.
 */
public abstract class BaseContentModel implements Parcelable {

    @Nullable
    public String imageUrl;

    @Nullable
    public String title;

    @Nullable
    public String description;

    @Nullable
    public String actionLabel;

    /**
     * The preview fragment reads both values and shows pointsCost minus pointsBalance as the
     * shortfall when the ViewModel reports that more points are needed.
     */
    public long pointsBalance;
    public long pointsCost;

    @Nullable
    public String pointsUnit;

    @Nullable
    public Date expirationDate;

    @Nullable
    public String detailText;

    @Nullable
    public String footer;

    public int type;

    public int bonusPoints;

    @Nullable
    public String bonusLabel;

    public int carrierPoints;

    @Nullable
    public String carrierLabel;


    /**
     * Unboxes type, pointsBalance and pointsCost and clones expirationDate, so all four must be
     * set on the builder before construction. isComplete reports whether the required fields are
     * present, but this constructor does not call it.
     */
    protected BaseContentModel(@NonNull Builder builder) {
        type = builder.type;
        imageUrl = builder.imageUrl;
        title = builder.title;
        description = builder.description;
        actionLabel = builder.actionLabel;
        pointsBalance = builder.pointsBalance;
        pointsCost = builder.pointsCost;
        pointsUnit = builder.pointsUnit;
        // Copies the date so later changes to the builder's Date do not reach this model. The
        // builder setter also copies, so the caller, the builder and the model each hold a
        // separate instance.
        expirationDate = (Date) builder.expirationDate.clone();
        detailText = builder.detailText;
        bonusPoints = builder.bonusPoints;
        bonusLabel = builder.bonusLabel;
        carrierPoints = builder.carrierPoints;
        carrierLabel = builder.carrierLabel;
        footer = builder.footer;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    /**
     * The field order here is the wire format. The Parcel constructor reads the same sequence, so
     * adding, removing or reordering a field must be done in both places.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(type);

        dest.writeString(imageUrl);

        dest.writeString(title);

        dest.writeString(description);

        dest.writeString(actionLabel);

        dest.writeLong(pointsBalance);
        dest.writeLong(pointsCost);

        dest.writeString(pointsUnit);

        Date date = expirationDate;
        // Encodes a missing date as -1. For example, a date 1000 ms after the epoch is written as
        // 1000, while null is written as -1 and restored as null.
        dest.writeLong(date != null ? date.getTime() : -1);

        dest.writeString(detailText);

        dest.writeInt(bonusPoints);
        dest.writeString(bonusLabel);
        dest.writeInt(carrierPoints);
        dest.writeString(carrierLabel);

        dest.writeString(footer);
    }

    /**
     * Restores fields in exactly the order writeToParcel wrote them; any mismatch would shift
     * every later value.
     */
    protected BaseContentModel(@NonNull Parcel in) {
        type = in.readInt();

        imageUrl = in.readString();
        title = in.readString();
        description = in.readString();
        actionLabel = in.readString();

        pointsBalance = in.readLong();
        pointsCost = in.readLong();

        pointsUnit = in.readString();

        // Read the expiration date from the parcel; -1 stands for no date
        long dateMillis = in.readLong();
        expirationDate = dateMillis != -1 ? new Date(dateMillis) : null;

        detailText = in.readString();

        bonusPoints = in.readInt();
        bonusLabel = in.readString();
        carrierPoints = in.readInt();
        carrierLabel = in.readString();

        footer = in.readString();
    }

    /**
     * The generic self type T lets subclass builders return their own type from inherited setters.
     * The unchecked (T) this casts hold only when the subclass declares itself as T.
     */
    public abstract static class Builder<T extends Builder> {

        /**
         * Boxed types leave unset values as null, which isComplete checks. The bonus and carrier
         * fields are primitive, so they default to 0, and their labels default to null.
         */
        Integer type;
        String imageUrl;
        String title;
        String description;
        String actionLabel;
        Long pointsBalance;
        Long pointsCost;
        String pointsUnit;
        Date expirationDate;
        String detailText;
        String footer;

        int bonusPoints;
        String bonusLabel;

        int carrierPoints;
        String carrierLabel;

        @NonNull
        public T setType(int type) {
            this.type = type;
            return (T) this;
        }

        @NonNull
        public T setBonusPoints(int bonusPoints, @NonNull String bonusLabel) {
            this.bonusPoints = bonusPoints;
            this.bonusLabel = bonusLabel;
            return (T) this;
        }

        @NonNull
        public T setPointsBalance(long pointsBalance) {
            this.pointsBalance = pointsBalance;
            return (T) this;
        }

        @NonNull
        public T setExpirationDate(@NonNull Date expirationDate) {
            // Cloned so the caller can keep changing its own Date without altering the builder.
            this.expirationDate = (Date) expirationDate.clone();
            return (T) this;
        }

        @NonNull
        public T setCarrierPoints(int carrierPoints, @NonNull String carrierLabel) {
            this.carrierPoints = carrierPoints;
            this.carrierLabel = carrierLabel;
            return (T) this;
        }

        @NonNull
        public T setPointsCost(long pointsCost) {
            this.pointsCost = pointsCost;
            return (T) this;
        }

        @NonNull
        public T setImageUrl(@Nullable String imageUrl) {
            this.imageUrl = imageUrl;
            return (T) this;
        }

        /**
         * Required fields are type, imageUrl, title, description, pointsBalance, pointsCost,
         * expirationDate, detailText and pointsUnit. actionLabel, footer, bonus and carrier values
         * are not checked here.
         */
        protected boolean isComplete() {
            return type != null && imageUrl != null && title != null && description != null &&
                   pointsBalance != null && pointsCost != null && expirationDate != null &&
                   detailText != null && pointsUnit != null;
        }

        @NonNull
        public T setTitle(@Nullable String title) {
            this.title = title;
            return (T) this;
        }

        @NonNull
        public T setDescription(@Nullable String description) {
            this.description = description;
            return (T) this;
        }

        @NonNull
        public T setActionLabel(@Nullable String actionLabel) {
            this.actionLabel = actionLabel;
            return (T) this;
        }

        @NonNull
        public T setPointsUnit(@Nullable String pointsUnit) {
            this.pointsUnit = pointsUnit;
            return (T) this;
        }

        @NonNull
        public T setDetailText(@Nullable String detailText) {
            this.detailText = detailText;
            return (T) this;
        }

        @NonNull
        public T setFooter(@Nullable String footer) {
            this.footer = footer;
            return (T) this;
        }
    }
}
