package app.nicknames.form;

import kotlin.jvm.internal.Intrinsics;

/**
 * Form data for editing an existing nickname. nicknameId identifies the record, and the other four
 * fields carry the new values. Fields are final.
 */
public final class EditNicknameModel {
    public final String firstName;
    public final String lastName;
    public final String nickname;
    public final String nicknameId;
    public final String walletNumber;

    @Override
    public boolean equals(Object obj) {
        // Equal only when all five fields match, including nicknameId; nulls equal only nulls.
        if (this != obj) {
            if ((obj instanceof EditNicknameModel)) {
                EditNicknameModel editNicknameModel = (EditNicknameModel) obj;
                if (Intrinsics.areEqual((Object) this.nicknameId, (Object) editNicknameModel.nicknameId) && Intrinsics.areEqual((Object) this.nickname, (Object) editNicknameModel.nickname) && Intrinsics.areEqual((Object) this.walletNumber, (Object) editNicknameModel.walletNumber) && Intrinsics.areEqual((Object) this.firstName, (Object) editNicknameModel.firstName) && Intrinsics.areEqual((Object) this.lastName, (Object) editNicknameModel.lastName)) {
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
        String str = this.nicknameId;
        // Same 31-based hash as the create model, with nicknameId as the first term. With only
        // nicknameId "a" set: 97 × 31⁴ = 89,581,537.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.nickname;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.walletNumber;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.firstName;
        int hashCode4 = (hashCode3 + (str4 != null ? str4.hashCode() : 0)) * 31;
        String str5 = this.lastName;
        if (str5 != null) {
            i = str5.hashCode();
        }
        return hashCode4 + i;
    }

    @Override
    public String toString() {
        return "EditNicknameDataModel(nicknameId=" + this.nicknameId + ", nickname=" + this.nickname
                + ", walletNumber=" + this.walletNumber + ", firstName=" + this.firstName + ", lastName="
                + this.lastName + ")";
    }

    public EditNicknameModel(String nicknameId, String nickname, String walletNumber, String firstName, String lastName) {
        this.nicknameId = nicknameId;
        this.nickname = nickname;
        this.walletNumber = walletNumber;
        this.firstName = firstName;
        this.lastName = lastName;
    }
}
