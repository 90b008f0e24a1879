/*
 * Holds one nickname's id, display strings and wallet number, plus a deleted flag, as a Parcelable
 * value. equals and hashCode both cover all six fields, so two instances with the same contents
 * are equal and hash alike. writeToParcel and Creator.createFromParcel must keep the same field
 * order, or a round trip restores values into the wrong fields.
 */
package com.galnonix.payment.settings.nicknames.ui;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class NicknameSettingsViewData implements Parcelable {
    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new Creator();
    public String nickNameId;
    public String nickname;
    public String firstName;
    public String lastName;
    public String walletNumber;
    public boolean successfullyDeleted;

    @Override
    public boolean equals(Object o) {
        // areEqual compares possibly-null fields without throwing. The fields are public and
        // non-final, so they can be reassigned after construction.
        return this == o
                || (o instanceof NicknameSettingsViewData
                    && Intrinsics.areEqual(this.nickNameId, ((NicknameSettingsViewData) o).nickNameId)
                    && Intrinsics.areEqual(this.nickname, ((NicknameSettingsViewData) o).nickname)
                    && Intrinsics.areEqual(this.firstName, ((NicknameSettingsViewData) o).firstName)
                    && Intrinsics.areEqual(this.lastName, ((NicknameSettingsViewData) o).lastName)
                    && Intrinsics.areEqual(this.walletNumber, ((NicknameSettingsViewData) o).walletNumber)
                    && this.successfullyDeleted == ((NicknameSettingsViewData) o).successfullyDeleted);
    }

    @Override
    public int hashCode() {
        // A 31-multiplier hash over the same fields equals compares. For example, all five strings
        // null and the flag true gives 0 after each string step, then 0*31+1 = 1.
        int result = this.nickNameId != null ? this.nickNameId.hashCode() : 0;
        result = result * 31 + (this.nickname != null ? this.nickname.hashCode() : 0);
        result = result * 31 + (this.firstName != null ? this.firstName.hashCode() : 0);
        result = result * 31 + (this.lastName != null ? this.lastName.hashCode() : 0);
        result = result * 31 + (this.walletNumber != null ? this.walletNumber.hashCode() : 0);
        result = result * 31 + (this.successfullyDeleted ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "NicknameSettingsViewData(nickNameId=" + this.nickNameId + ", nickname=" + this.nickname + ", firstName=" + this.firstName + ", lastName=" + this.lastName + ", walletNumber=" + this.walletNumber + ", successfullyDeleted=" + this.successfullyDeleted + ")";
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Writes five strings and then one int. createFromParcel reads them back in exactly this
        // order.
        parcel.writeString(this.nickNameId);
        parcel.writeString(this.nickname);
        parcel.writeString(this.firstName);
        parcel.writeString(this.lastName);
        parcel.writeString(this.walletNumber);
        // The flag travels as an int, with true written as 1 and false as 0.
        parcel.writeInt(!this.successfullyDeleted ? 0 : 1);
    }

    public NicknameSettingsViewData(String nickNameId, String nickname, String firstName, String lastName, String walletNumber, boolean successfullyDeleted) {
        // Each string argument is checked, and a null one throws before any field is set.
        Intrinsics.checkParameterIsNotNull(nickNameId, "nickNameId");
        Intrinsics.checkParameterIsNotNull(nickname, "nickname");
        Intrinsics.checkParameterIsNotNull(firstName, "firstName");
        Intrinsics.checkParameterIsNotNull(lastName, "lastName");
        Intrinsics.checkParameterIsNotNull(walletNumber, "walletNumber");
        this.nickNameId = nickNameId;
        this.nickname = nickname;
        this.firstName = firstName;
        this.lastName = lastName;
        this.walletNumber = walletNumber;
        this.successfullyDeleted = successfullyDeleted;
    }

    public static final class Creator implements android.os.Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel in) {
            Intrinsics.checkParameterIsNotNull(in, "in");
            // Arguments are evaluated left to right, matching the write order, and any nonzero int
            // turns back into true.
            return new NicknameSettingsViewData(in.readString()
                                              , in.readString()
                                              , in.readString()
                                              , in.readString()
                                              , in.readString()
                                              , in.readInt() != 0);
        }

        @Override
        public final Object[] newArray(int size) {
            // Returns an array of the given size with every slot null, for the framework to fill.
            return new NicknameSettingsViewData[size];
        }
    }
}
