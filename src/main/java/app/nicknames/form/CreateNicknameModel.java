package app.nicknames.form;

import kotlin.jvm.internal.Intrinsics;

/**
 * Form data for a new nickname. Fields are public and mutable, so changing one after the object is
 * stored as a hash key changes its hash.
 */
public final class CreateNicknameModel {
    public String nickname;
    public String walletNumber;
    public String firstName;
    public String lastName;

    @Override
    public boolean equals(Object obj) {
        // Equal only when all four fields match; a null field equals only null.
        if (this != obj) {
            if ((obj instanceof CreateNicknameModel)) {
                CreateNicknameModel createNicknameModel = (CreateNicknameModel) obj;
                if (Intrinsics.areEqual((Object) this.nickname, (Object) createNicknameModel.nickname) && Intrinsics.areEqual((Object) this.walletNumber, (Object) createNicknameModel.walletNumber) && Intrinsics.areEqual((Object) this.firstName, (Object) createNicknameModel.firstName) && Intrinsics.areEqual((Object) this.lastName, (Object) createNicknameModel.lastName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = 0;
        String str = this.nickname;
        // Polynomial hash with multiplier 31, null counting as 0. With only nickname "a" set: 97 ×
        // 31³ = 2,889,727.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.walletNumber;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.firstName;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.lastName;
        if (str4 != null) {
            i = str4.hashCode();
        }
        return hashCode3 + i;
    }

    @Override
    public String toString() {
        return "CreateEditNicknameDataModel(nickname=" + this.nickname + ", walletNumber=" + this.walletNumber
                + ", firstName=" + this.firstName + ", lastName=" + this.lastName + ")";
    }

    public CreateNicknameModel(String nickname, String walletNumber, String firstName, String lastName) {
        this.nickname = nickname;
        this.walletNumber = walletNumber;
        this.firstName = firstName;
        this.lastName = lastName;
    }
}
