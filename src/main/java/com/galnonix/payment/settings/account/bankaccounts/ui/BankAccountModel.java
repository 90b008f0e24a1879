/*
 * Holds one bank account's display data as an immutable value that can travel through an Android
 * Parcel. The constructor rejects null strings, so every instance carries five non-null strings
 * and a boolean. Writing to a parcel and reading back through ParcelCreator must keep the same
 * field order, and equals and hashCode compare all six fields so that two models with equal
 * content act as the same key.
 */
package com.galnonix.payment.settings.account.bankaccounts.ui;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class BankAccountModel implements Parcelable {

    /**
     * Android finds this creator through the static CREATOR field when it rebuilds models from a
     * parcel.
     */
    public static final Parcelable.Creator CREATOR = new ParcelCreator();
    public final String nickname;
    public final String accountType;
    public final String shortName;
    public final String status;
    public final String accountInfo;
    public final boolean primaryAccount;

    public static final class ParcelCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "in");
            // The reads run in the order writeToParcel writes: five strings, then an int where any
            // non-zero value becomes true.
            BankAccountModel bankAccountModel = new BankAccountModel(parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readInt() != 0);
            return bankAccountModel;
        }

        @Override
        public final Object[] newArray(int i) {
            return new BankAccountModel[i];
        }
    }

    /**
     * Each string argument is checked for null and throws on failure, so the fields below are
     * never null.
     */
    public BankAccountModel(String nickname, String accountType, String shortName, String status, String accountInfo, boolean primaryAccount) {
        Intrinsics.checkParameterIsNotNull(nickname, "nickname");
        Intrinsics.checkParameterIsNotNull(accountType, "accountType");
        Intrinsics.checkParameterIsNotNull(shortName, "shortName");
        Intrinsics.checkParameterIsNotNull(status, "status");
        Intrinsics.checkParameterIsNotNull(accountInfo, "accountInfo");
        this.nickname = nickname;
        this.accountType = accountType;
        this.shortName = shortName;
        this.status = status;
        this.accountInfo = accountInfo;
        this.primaryAccount = primaryAccount;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        // Same reference returns true at once; otherwise all five strings and the flag must match,
        // and any other type gives false.
        if (this != obj) {
            if (obj instanceof BankAccountModel) {
                BankAccountModel bankAccountModel = (BankAccountModel) obj;
                if (Intrinsics.areEqual(this.nickname, bankAccountModel.nickname) && Intrinsics.areEqual(this.accountType, bankAccountModel.accountType) && Intrinsics.areEqual(this.shortName, bankAccountModel.shortName) && Intrinsics.areEqual(this.status, bankAccountModel.status) && Intrinsics.areEqual(this.accountInfo, bankAccountModel.accountInfo)) {
                    if (this.primaryAccount == bankAccountModel.primaryAccount) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Builds the usual 31-multiplier hash over the fields in declaration order; for example,
        // two models that differ only in primaryAccount get hashes one apart.
        int i = 0;
        String first = this.nickname;
        int hashCode = (first != null ? first.hashCode() : 0) * 31;
        String value = this.accountType;
        hashCode = (hashCode + (value != null ? value.hashCode() : 0)) * 31;
        value = this.shortName;
        hashCode = (hashCode + (value != null ? value.hashCode() : 0)) * 31;
        value = this.status;
        hashCode = (hashCode + (value != null ? value.hashCode() : 0)) * 31;
        value = this.accountInfo;
        if (value != null) {
            i = value.hashCode();
        }
        i = (hashCode + i) * 31;
        // The flag adds 1 when true and 0 when false, after the string part has been multiplied by
        // 31.
        hashCode = this.primaryAccount ? 1 : 0;
        if (hashCode != 0) {
            hashCode = 1;
        }
        return i + hashCode;
    }

    @Override
    public final String toString() {
        return "BankAccountModel(nickname=" + this.nickname + ", accountType=" + this.accountType + ", shortName=" + this.shortName + ", status=" + this.status + ", accountInfo=" + this.accountInfo + ", primaryAccount=" + this.primaryAccount + ")";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        // Field order here is the contract createFromParcel reads back, so both must change
        // together.
        parcel.writeString(this.nickname);
        parcel.writeString(this.accountType);
        parcel.writeString(this.shortName);
        parcel.writeString(this.status);
        parcel.writeString(this.accountInfo);
        parcel.writeInt(this.primaryAccount ? 1 : 0);
    }
}
