/*
 * Holds the options for SimpleDialogFragment and carries them through a Parcel. The fields can
 * only be set through Builder, and they cannot change once built. The Parcel constructor reads the
 * fields in the same order that writeToParcel writes them: the five strings, then the flag.
 */
package com.galnonix.messaging.userinfo.dialog;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What SimpleDialogFragment shows: title, message, the texts of its three buttons (an empty text
 * leaves the button out) and whether a touch outside cancels it. Travels in the fragment's
 * arguments.
 */
public class SimpleDialogOptions implements Parcelable {
    private final String title;
    private final String message;
    private final String positiveButton;
    private final String negativeButton;
    private final String neutralButton;
    private final boolean cancelable;

    /**
     * Only Builder calls this, so any field the builder never set stays null, or false for
     * cancelable.
     */
    private SimpleDialogOptions(Builder builder) {
        title = builder.title;
        message = builder.message;
        positiveButton = builder.positiveButton;
        negativeButton = builder.negativeButton;
        neutralButton = builder.neutralButton;
        cancelable = builder.cancelable;
    }

    /**
     * Reads back what writeToParcel wrote. Adding, removing or reordering a field here without
     * making the same change there shifts every later read onto the wrong value.
     */
    protected SimpleDialogOptions(Parcel in) {
        title = in.readString();
        message = in.readString();
        positiveButton = in.readString();
        negativeButton = in.readString();
        neutralButton = in.readString();
        // Any nonzero byte counts as true. writeToParcel only ever writes 1 or 0.
        cancelable = in.readByte() != 0;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getPositiveButton() {
        return positiveButton;
    }

    public String getNegativeButton() {
        return negativeButton;
    }

    public String getNeutralButton() {
        return neutralButton;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(message);
        dest.writeString(positiveButton);
        dest.writeString(negativeButton);
        dest.writeString(neutralButton);
        // The flag goes out as one byte, 1 for true and 0 for false, so that the Parcel
        // constructor can turn it back into a boolean.
        dest.writeByte((byte) (cancelable ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so there is no special content to report.
        return 0;
    }

    public static final Creator<SimpleDialogOptions> CREATOR = new Creator<SimpleDialogOptions>() {
        @Override
        public SimpleDialogOptions createFromParcel(Parcel in) {
            return new SimpleDialogOptions(in);
        }

        @Override
        public SimpleDialogOptions[] newArray(int size) {
            return new SimpleDialogOptions[size];
        }
    };

    public static class Builder {
        private String title;
        private String message;
        private String positiveButton;
        private String negativeButton;
        private String neutralButton;
        /**
         * Stays false unless setCancelable is called, so a dialog built without it cannot be
         * cancelled by a touch outside.
         */
        private boolean cancelable;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String positiveButton) {
            this.positiveButton = positiveButton;
            return this;
        }

        public Builder setNegativeButton(String negativeButton) {
            this.negativeButton = negativeButton;
            return this;
        }

        public Builder setNeutralButton(String neutralButton) {
            this.neutralButton = neutralButton;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Copies the builder's current values into a new instance. Later setter calls on the same
         * builder do not change a dialog that is already built.
         */
        public SimpleDialogOptions build() {
            return new SimpleDialogOptions(this);
        }
    }
}
