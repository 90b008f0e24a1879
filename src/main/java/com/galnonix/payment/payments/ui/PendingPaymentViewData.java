/*
 * Holds one pending payment as display strings and moves it between Android components through a
 * Parcel. writeToParcel and ParcelCreator.createFromParcel must handle the fields in the same
 * order, with the tip flag in the middle, or every later field is read into the wrong slot. equals
 * and hashCode compare all ten fields, so two instances with equal text compare equal.
 */
package com.galnonix.payment.payments.ui;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class PendingPaymentViewData implements Parcelable {

    /**
     * Android finds a Parcelable's factory through a static field named CREATOR; it points at
     * ParcelCreator below.
     */
    public static final Parcelable.Creator CREATOR = new ParcelCreator();

    public final String requestDate;

    public final String description;

    public final String amount;

    public final String transactionId;

    /**
     * Boxed so it can be absent; this is the only field that needs its own null marker when
     * parcelled.
     */
    public final Boolean tipIncluded;

    public final String size;

    public final String quantity;

    public final String shippingAddress;

    public final String productId;

    public final String merchant;

    /**
     * Zero, since no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Strings go through writeString, which accepts null, so the optional string fields need
        // no markers.
        parcel.writeString(this.requestDate);
        parcel.writeString(this.description);
        parcel.writeString(this.amount);
        parcel.writeString(this.transactionId);
        // A null tip flag is written as a single 0, otherwise a 1 marker precedes the value.
        Boolean tipIncluded = this.tipIncluded;
        // Example: true writes 1 then 1, false writes 1 then 0, and null writes only 0;
        // createFromParcel reads the first int and reads a second only when the first is nonzero.
        int tipValue;
        if (tipIncluded != null) {
            parcel.writeInt(1);
            tipValue = tipIncluded ? 1 : 0;
        } else {
            tipValue = 0;
        }
        parcel.writeInt(tipValue);

        parcel.writeString(this.size);
        parcel.writeString(this.quantity);
        parcel.writeString(this.shippingAddress);
        parcel.writeString(this.productId);
        parcel.writeString(this.merchant);
    }

    @Override
    public String toString() {
        return "PendingPaymentViewData(requestDate=" + this.requestDate + ", description=" + this.description + ", amount=" + this.amount + ", transactionId=" + this.transactionId + ", tipIncluded=" + this.tipIncluded + ", size=" + this.size + ", quantity=" + this.quantity + ", shippingAddress=" + this.shippingAddress + ", productID=" + this.productId + ", merchant=" + this.merchant + ")";
    }

    @Override
    public int hashCode() {
        // Folds each field into a running hash, multiplying by 31 after each of the first nine,
        // with null counting as 0 and merchant added last without a multiply. Example: if every
        // field but merchant is null, the result is merchant's own hashCode; if all are null, it
        // is 0.
        int result = 0;
        String value = this.requestDate;
        int hash = (value != null ? value.hashCode() : 0) * 31;
        value = this.description;
        hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
        value = this.amount;
        hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
        value = this.transactionId;
        hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
        Boolean tipValue = this.tipIncluded;
        hash = (hash + (tipValue != null ? tipValue.hashCode() : 0)) * 31;
        value = this.size;
        hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
        value = this.quantity;
        hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
        value = this.shippingAddress;
        hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
        value = this.productId;
        hash = (hash + (value != null ? value.hashCode() : 0)) * 31;
        value = this.merchant;
        if (value != null) {
            result = value.hashCode();
        }

        return hash + result;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PendingPaymentViewData) {
                PendingPaymentViewData data = (PendingPaymentViewData) other;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so
                // absent optional fields match each other.
                if (Intrinsics.areEqual(this.requestDate, data.requestDate) && Intrinsics.areEqual(this.description, data.description) && Intrinsics.areEqual(this.amount, data.amount) && Intrinsics.areEqual(this.transactionId, data.transactionId) && Intrinsics.areEqual(this.tipIncluded, data.tipIncluded) && Intrinsics.areEqual(this.size, data.size) && Intrinsics.areEqual(this.quantity, data.quantity) && Intrinsics.areEqual(this.shippingAddress, data.shippingAddress) && Intrinsics.areEqual(this.productId, data.productId) && Intrinsics.areEqual(this.merchant, data.merchant)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public PendingPaymentViewData(
            String requestDate,
            String description,
            String amount,
            String transactionId,
            Boolean tipIncluded,
            String size,
            String quantity,
            String shippingAddress,
            String productId,
            String merchant) {
        // Only the first four fields are required; these checks throw on null, while the last six
        // may be null.
        Intrinsics.checkParameterIsNotNull(requestDate, "requestDate");
        Intrinsics.checkParameterIsNotNull(description, "description");
        Intrinsics.checkParameterIsNotNull(amount, "amount");
        Intrinsics.checkParameterIsNotNull(transactionId, "transactionId");
        this.requestDate = requestDate;
        this.description = description;
        this.amount = amount;
        this.transactionId = transactionId;
        this.tipIncluded = tipIncluded;
        this.size = size;
        this.quantity = quantity;
        this.shippingAddress = shippingAddress;
        this.productId = productId;
        this.merchant = merchant;
    }

    public static final class ParcelCreator implements Creator {

        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            // Reads in the order writeToParcel writes: four strings, the tip marker and value,
            // then five strings.
            return new PendingPaymentViewData(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt() != 0 ? Boolean.valueOf(parcel.readInt() != 0) : null, parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            // Returns an array of the given size with every slot null.
            return new PendingPaymentViewData[size];
        }
    }
}
