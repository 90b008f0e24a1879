/*
 * Holds the four texts of a dialog (title, message, positive and negative button) and carries them
 * across Android component boundaries as a Parcelable. writeToParcel and the Parcel constructor
 * must stay in step: both handle the fields in the same order, so adding or reordering a field
 * means changing both. CREATOR is the static field Android reads to rebuild single instances and
 * arrays.
 */
package com.galnonix.oip.dialog;

import android.os.Parcel;
import android.os.Parcelable;

public final class DialogModel implements Parcelable {
    /**
     * Must stay a public static field named CREATOR so that Parcel-based unmarshalling can find
     * it.
     */
    public static final DialogModelCreator CREATOR = new DialogModelCreator();
    private String title;
    private String message;
    private String positiveButtonText;
    private String negativeButtonText;

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getMessage() {
        return this.message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final String getPositiveButtonText() {
        return this.positiveButtonText;
    }

    public final void setPositiveButtonText(String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
    }

    public final String getNegativeButtonText() {
        return this.negativeButtonText;
    }

    public final void setNegativeButtonText(String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // The order here defines the layout that DialogModel(Parcel) reads back; a null string is
        // written and read back as null.
        parcel.writeString(this.title);
        parcel.writeString(this.message);
        parcel.writeString(this.positiveButtonText);
        parcel.writeString(this.negativeButtonText);
    }

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    public DialogModel(Parcel parcel) {
        super();
        this.title = parcel.readString();
        this.message = parcel.readString();
        this.positiveButtonText = parcel.readString();
        this.negativeButtonText = parcel.readString();
    }

    public DialogModel() {
    }

    public static final class DialogModelCreator implements Creator {
        private DialogModelCreator() {
        }

        /**
         * createFromParcel and newArray delegate to these typed helpers.
         */
        public DialogModel createModel(Parcel parcel) {
            return new DialogModel(parcel);
        }

        public DialogModel[] newModelArray(int size) {
            return new DialogModel[size];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return this.createModel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return this.newModelArray(size);
        }
    }
}
