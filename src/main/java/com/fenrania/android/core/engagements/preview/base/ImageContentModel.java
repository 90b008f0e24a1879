/*
 * Image content model built through its Builder, which refuses to build until the base fields and
 * the url are set, and which writes to and reads from a parcel with the base fields first and the
 * url last.
 */
package com.fenrania.android.core.engagements.preview.base;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrania.android.core.engagements.preview.contents.BaseContentModel;

public class ImageContentModel extends BaseContentModel {

    public static class Builder extends BaseContentModel.Builder<Builder> {

        String url;

        public Builder(){}

        @NonNull
        public Builder setUrl(@Nullable String url) {
            this.url = url;
            return this;
        }

        @NonNull
        public ImageContentModel build() {

            // isComplete here is this Builder's override, so a null url throws as well as any
            // missing base field.
            if (!isComplete()) {
                throw new IllegalArgumentException("All model fields must be set.");
            }
            return new ImageContentModel(this);
        }

        @Override
        protected boolean isComplete() {
            return super.isComplete() && url != null;
        }
    }

    private String url;

    /**
     * Package-private; ImagePreviewViewModel reads it to load the preview image.
     */
    String getUrl() {
        return url;
    }

    ImageContentModel(Builder builder) {

        super(builder);

        this.url = builder.url;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {

        // Base fields first, url last; the parcel constructor must read in this same order.
        super.writeToParcel(dest, flags);
        dest.writeString(url);
    }

    @NonNull
    public static final Parcelable.Creator<ImageContentModel> CREATOR = new Parcelable.Creator<ImageContentModel>() {
        @Override
        public ImageContentModel createFromParcel(Parcel source) {
            return new ImageContentModel(source);
        }

        @Override
        public ImageContentModel[] newArray(int size) {
            return new ImageContentModel[size];
        }
    };

    ImageContentModel(@NonNull Parcel in) {
        super(in);

        url = in.readString();
    }
}
