/*
 * Immutable, parcelable value holding the display data of one transaction: formatted date, amount
 * text, receiver and sender names and wallet numbers, description, an icon int, and a withdrawal
 * flag. The constructor rejects null strings, so every instance holds non-null text. equals and
 * hashCode cover all nine fields. writeToParcel and ParcelCreator.createFromParcel must agree on
 * field order, because the model moves between screens as the "EXTRA_TRANSACTION_MODEL"
 * parcelable.
 */
package com.galnonix.payment.transactions.ui.common;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import kotlin.jvm.internal.Intrinsics;

public final class TransactionModel implements Parcelable {
  @NonNull
  public final String formattedDate;
  @NonNull
  public final String amount;
  @NonNull
  public final String receiverName;
  @NonNull
  public final String receiverWalletNumber;
  @NonNull
  public final String senderName;
  @NonNull
  public final String senderWalletNumber;
  @NonNull
  public final String description;
  public final int icon;
  public final boolean isWithdrawal;
  /**
   * Android's Parcelable contract looks this static CREATOR field up to rebuild instances from a
   * Parcel.
   */
  public static final Parcelable.Creator CREATOR = new TransactionModel.ParcelCreator();

  public int describeContents() {
    // Returns 0 because no file descriptors are written to the parcel.
    return 0;
  }

  @NonNull
  public String toString() {
    return "TransactionModel(formattedDate=" + this.formattedDate + ", amount=" + this.amount + ", receiverName=" + this.receiverName + ", receiverWalletNumber=" + this.receiverWalletNumber + ", senderName=" + this.senderName + ", senderWalletNumber=" + this.senderWalletNumber + ", description=" + this.description + ", icon=" + this.icon + ", isWithdrawal=" + this.isWithdrawal + ")";
  }

  public int hashCode() {
    // Folds the fields in declaration order with multiplier 31. The null branches yield 0, but the
    // constructor's checks keep every string non-null. The icon is added before the last
    // multiplication and the flag after it, so two models that differ only in isWithdrawal hash
    // exactly 1 apart.
    String value = this.formattedDate;
    int result = (value != null ? value.hashCode() : 0) * 31;
    value = this.amount;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.receiverName;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.receiverWalletNumber;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.senderName;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.senderWalletNumber;
    result = (result + (value != null ? value.hashCode() : 0)) * 31;
    value = this.description;
    result = ((result + (value != null ? value.hashCode() : 0)) * 31 + this.icon) * 31;
    boolean withdrawal = this.isWithdrawal;
    byte flag = 1;
    if (!withdrawal) {
      flag = 0;
    }

    return result + flag;
  }

  public boolean equals(@Nullable Object other) {
    // Identity returns true at once. Otherwise every field must match, using Intrinsics.areEqual
    // for the strings and == for the icon and flag. Null and other types give false.
    if (this != other) {
      if (other instanceof TransactionModel) {
        TransactionModel model = (TransactionModel) other;
        if (Intrinsics.areEqual(this.formattedDate, model.formattedDate) && Intrinsics.areEqual(this.amount, model.amount) && Intrinsics.areEqual(this.receiverName, model.receiverName) && Intrinsics.areEqual(this.receiverWalletNumber, model.receiverWalletNumber) && Intrinsics.areEqual(this.senderName, model.senderName) && Intrinsics.areEqual(this.senderWalletNumber, model.senderWalletNumber) && Intrinsics.areEqual(this.description, model.description) && this.icon == model.icon && this.isWithdrawal == model.isWithdrawal) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  public void writeToParcel(@NonNull Parcel parcel, int flags) {
    // Fields are written in declaration order; createFromParcel reads them back in exactly this
    // order, so reordering either side corrupts every field after the change.
    Intrinsics.checkParameterIsNotNull(parcel, "parcel");
    parcel.writeString(this.formattedDate);
    parcel.writeString(this.amount);
    parcel.writeString(this.receiverName);
    parcel.writeString(this.receiverWalletNumber);
    parcel.writeString(this.senderName);
    parcel.writeString(this.senderWalletNumber);
    parcel.writeString(this.description);
    parcel.writeInt(this.icon);
    // Parcel has no boolean write here, so the flag travels as 1 for true and 0 for false.
    parcel.writeInt(this.isWithdrawal ? 1 : 0);
  }

  public TransactionModel(@NonNull String formattedDate, @NonNull String amount, @NonNull String receiverName, @NonNull String receiverWalletNumber, @NonNull String senderName, @NonNull String senderWalletNumber, @NonNull String description, int icon, boolean isWithdrawal) {
    // Each string is checked before any field is assigned, so a null argument throws and no partly
    // built instance escapes.
    Intrinsics.checkParameterIsNotNull(formattedDate, "formattedDate");
    Intrinsics.checkParameterIsNotNull(amount, "amount");
    Intrinsics.checkParameterIsNotNull(receiverName, "receiverName");
    Intrinsics.checkParameterIsNotNull(receiverWalletNumber, "receiverWalletNumber");
    Intrinsics.checkParameterIsNotNull(senderName, "senderName");
    Intrinsics.checkParameterIsNotNull(senderWalletNumber, "senderWalletNumber");
    Intrinsics.checkParameterIsNotNull(description, "description");
    this.formattedDate = formattedDate;
    this.amount = amount;
    this.receiverName = receiverName;
    this.receiverWalletNumber = receiverWalletNumber;
    this.senderName = senderName;
    this.senderWalletNumber = senderWalletNumber;
    this.description = description;
    this.icon = icon;
    this.isWithdrawal = isWithdrawal;
  }

  /**
   * Rebuilds models from parcels and creates typed arrays for Parcelable array handling.
   */
  public static final class ParcelCreator implements Parcelable.Creator {
    @NonNull
    public TransactionModel createFromParcel(@NonNull Parcel parcel) {
      Intrinsics.checkParameterIsNotNull(parcel, "in");
      // Reads seven strings, the icon, then the flag, with any nonzero int meaning true. A null
      // string read from the parcel fails the constructor's non-null check.
      return new TransactionModel(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt() != 0);
    }

    @NonNull
    public TransactionModel[] newArray(int size) {
      return new TransactionModel[size];
    }
  }
}
