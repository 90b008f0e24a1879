/*
 * Immutable holder for one nickname's id, nickname, wallet number, first name and last name, made
 * Parcelable so it can travel in a Bundle such as the fragment arguments. writeToParcel and the
 * Creator must agree on field order. equals and hashCode compare all five fields with null-safe
 * checks, and toString lists them.
 */
package com.galnonix.payment.settings.nicknames.createnickname.ui;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class EditNicknameTransferModel implements Parcelable {
    public final String nicknameId;
    public final String nickname;
    public final String walletNumber;
    public final String firstName;
    public final String lastName;
    public static final Parcelable.Creator CREATOR = new Creator();

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order here is the read order in createFromParcel; moving a field in only one
        // place would silently swap values.
        parcel.writeString(this.nicknameId);
        parcel.writeString(this.nickname);
        parcel.writeString(this.walletNumber);
        parcel.writeString(this.firstName);
        parcel.writeString(this.lastName);
    }

    public EditNicknameTransferModel(String nicknameId, String nickname, String walletNumber, String firstName, String lastName) {
        super();
        this.nicknameId = nicknameId;
        this.nickname = nickname;
        this.walletNumber = walletNumber;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the five reads fill the constructor
            // parameters in the order they were written.
            return new EditNicknameTransferModel(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new EditNicknameTransferModel[size];
        }
    }

    @Override
    public String toString() {
        return "EditNicknameTransferModel(nicknameId=" + this.nicknameId + ", nickname=" + this.nickname + ", walletNumber=" + this.walletNumber + ", firstName=" + this.firstName + ", lastName=" + this.lastName + ")";
    }

    @Override
    public int hashCode() {
        String value = this.nicknameId;
        // A null field adds 0. For example, nicknameId "a" (hash 97) with the rest null gives 97
        // multiplied by 31 four times, which is 89581537.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.nickname;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.walletNumber;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.firstName;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.lastName;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public boolean equals(Object o) {
        // Identity returns true at once. Otherwise the object must be this type with all five
        // fields equal, where a null matches only a null.
        if (this != o) {
            if (o instanceof EditNicknameTransferModel) {
                EditNicknameTransferModel other = (EditNicknameTransferModel)o;
                if (Intrinsics.areEqual(this.nicknameId, other.nicknameId) && Intrinsics.areEqual(this.nickname, other.nickname) && Intrinsics.areEqual(this.walletNumber, other.walletNumber) && Intrinsics.areEqual(this.firstName, other.firstName) && Intrinsics.areEqual(this.lastName, other.lastName)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
