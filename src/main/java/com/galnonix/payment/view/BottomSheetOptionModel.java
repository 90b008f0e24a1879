/*
 * Carries one selectable option, an integer id, a non-null title and an icon resource id, and lets
 * it travel between Android components as a Parcel. writeToParcel writes id, title and iconId in
 * that order and ParcelableCreator reads them back in the same order, so the two must change
 * together. equals, hashCode and toString all use the same three fields.
 */
package com.galnonix.payment.view;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetOptionModel implements Parcelable {
    /**
     * Android finds the creator through this static field named CREATOR when it rebuilds an
     * instance from a Parcel.
     */
    public static final Creator CREATOR = new ParcelableCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return ((((("BottomSheetOptionModel(id=" + this.id) + ", title=") + this.title) + ", iconId=") + this.iconId) + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof BottomSheetOptionModel) {
                BottomSheetOptionModel bottomSheetOptionModel = (BottomSheetOptionModel) obj;
                if (this.id == bottomSheetOptionModel.id && Intrinsics.areEqual(this.title, bottomSheetOptionModel.title) && this.iconId == bottomSheetOptionModel.iconId) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A 31-based mix of the three fields: with id 1 and iconId 2 the result is (31 + h) * 31 +
        // 2, that is 963 + 31h for a title hash h.
        int result = this.id * 31;
        String title = this.title;
        return ((result + (title != null ? title.hashCode() : 0)) * 31) + this.iconId;
    }

    public BottomSheetOptionModel(int id, String title, int iconId) {
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.id = id;
        this.title = title;
        this.iconId = iconId;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeInt(this.id);
        parcel.writeString(this.title);
        parcel.writeInt(this.iconId);
    }

    public int id;
    public String title;
    public int iconId;

    public static final class ParcelableCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            // Java evaluates arguments left to right, so the reads follow the write order id,
            // title, iconId.
            return new BottomSheetOptionModel(parcel.readInt(), parcel.readString(), parcel.readInt());
        }

        @Override
        public final Object[] newArray(int size) {
            return new BottomSheetOptionModel[size];
        }
    }
}
