/*
 * Holds the title, description and encoded data of one QR code and lets it travel between screens
 * as a Parcelable. Each field is written in turn, and CREATOR rebuilds the object through the
 * protected Parcel constructor.
 */
package com.fenrania.android.core.engagements.preview.qrcode;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class QrCodeModel implements Parcelable {

    @Nullable
    public String title;
    @Nullable
    public String description;
    @Nullable
    public String data;

    public QrCodeModel(@Nullable String title, @Nullable String description, @Nullable String data) {
        this.title = title;
        this.description = description;
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order of title, description and data must match the read order in the Parcel
        // constructor. Null fields survive the round trip because writeString and readString carry
        // null.
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.data);
    }

    protected QrCodeModel(@NonNull Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.data = in.readString();
    }

    @NonNull
    public static final Parcelable.Creator<QrCodeModel> CREATOR = new Parcelable.Creator<QrCodeModel>() {
        @NonNull
        @Override
        public QrCodeModel createFromParcel(@NonNull Parcel source) {
            return new QrCodeModel(source);
        }

        @NonNull
        @Override
        public QrCodeModel[] newArray(int size) {
            return new QrCodeModel[size];
        }
    };
}
