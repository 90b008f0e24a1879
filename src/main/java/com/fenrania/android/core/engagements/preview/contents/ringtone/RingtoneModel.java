package com.fenrania.android.core.engagements.preview.contents.ringtone;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrania.android.core.engagements.preview.contents.BaseContentModel;

/**
 * Model class for ringtones. Provides extended functionality for the {@link BaseContentModel} class.
 */

public class RingtoneModel extends BaseContentModel {

    /**
     * Factory used to recreate RingtoneModel instances when reading from a Parcel and creating arrays.
     */
    @NonNull
    public static final Parcelable.Creator<RingtoneModel> CREATOR = new Parcelable.Creator<RingtoneModel>() {
        @Override
        public RingtoneModel createFromParcel(Parcel in) {
            // Reads fields in the same order writeToParcel writes them.
            return createModel(in);
        }

        @Override
        public RingtoneModel[] newArray(int size) {
            return createModelArray(size);
        }

        public RingtoneModel createModel(Parcel in) {
            return new RingtoneModel(in);
        }

        public RingtoneModel[] createModelArray(int size) {
            return new RingtoneModel[size];
        }
    };

    private String path;

    RingtoneModel(@NonNull Builder builder) {
        super(builder);
        this.path = builder.path;
    }

    @Nullable
    public String getPath() {
        return path;
    }

    /**
     * Writes a RingtoneModel instance to a Parcel.
     *
     * @param dest Parcel object.
     * @param flags Flags.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Must stay after the base fields, matching the read order in the Parcel constructor.
        dest.writeString(this.path);
    }

    /**
     * Creates a RingtoneModel from a Parcel.
     *
     * @param in Parcel object.
     */
    protected RingtoneModel(@NonNull Parcel in) {
        super(in);

        // Base fields first, then path. This order must mirror writeToParcel or the values shift.
        this.path = in.readString();
    }

    /**
     * RingtoneModel class builder.
     */
    public static class Builder extends BaseContentModel.Builder<Builder> {

        String path;

        @NonNull
        public Builder setPath(@Nullable String path) {
            this.path = path;
            return this;
        }

        @NonNull
        public RingtoneModel build() {
            // Throws IllegalArgumentException when any base field or the path is null. A null
            // passed to setPath therefore fails here, not in the setter.
            if (isComplete()) {
                return new RingtoneModel(this);
            } else {
                throw new IllegalArgumentException("All model fields must be set.");
            }
        }

        @Override
        protected boolean isComplete() {
            // Path is required on top of the base model's own required fields.
            return super.isComplete() && this.path != null;
        }
    }
}
