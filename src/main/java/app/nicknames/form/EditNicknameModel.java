/*
 * Carries an edit request: the id of an existing nickname plus the four editable fields, all final
 * and set only by the constructor. equals and hashCode cover all five fields with nicknameId
 * first, so the same field values under two different ids are different models. The use case
 * validates the four editable fields and sends the whole model, id included, to the repository.
 */
package app.nicknames.form;

import kotlin.jvm.internal.Intrinsics;

public final class EditNicknameModel {
    public final String firstName;
    public final String lastName;
    public final String nickname;
    public final String nicknameId;
    public final String walletNumber;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof EditNicknameModel)) {
                EditNicknameModel editNicknameModel = (EditNicknameModel) obj;
                // Null-safe comparison of each field; nicknameId is compared first and takes part
                // like any other field.
                if (Intrinsics.areEqual(this.nicknameId, editNicknameModel.nicknameId) && Intrinsics.areEqual(this.nickname, editNicknameModel.nickname) && Intrinsics.areEqual(this.walletNumber, editNicknameModel.walletNumber) && Intrinsics.areEqual(this.firstName, editNicknameModel.firstName) && Intrinsics.areEqual(this.lastName, editNicknameModel.lastName)) {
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
        String nicknameId = this.nicknameId;
        // The hash is ((((h(id)·31 + h(nickname))·31 + h(wallet))·31 + h(first))·31 + h(last)),
        // with a null field counted as 0. For example, a model with only nicknameId set hashes to
        // h(id)·31⁴.
        int hashCode = (nicknameId != null ? nicknameId.hashCode() : 0) * 31;
        String nickname = this.nickname;
        int hashCode2 = (hashCode + (nickname != null ? nickname.hashCode() : 0)) * 31;
        String walletNumber = this.walletNumber;
        int hashCode3 = (hashCode2 + (walletNumber != null ? walletNumber.hashCode() : 0)) * 31;
        String firstName = this.firstName;
        int hashCode4 = (hashCode3 + (firstName != null ? firstName.hashCode() : 0)) * 31;
        String lastName = this.lastName;
        if (lastName != null) {
            i = lastName.hashCode();
        }
        return hashCode4 + i;
    }

    @Override
    public String toString() {
        // Null fields print as the text null.
        return "EditNicknameDataModel(nicknameId=" + this.nicknameId + ", nickname=" + this.nickname
                + ", walletNumber=" + this.walletNumber + ", firstName=" + this.firstName + ", lastName="
                + this.lastName + ")";
    }

    /**
     * nicknameId comes first, before the same four-field order used by CreateNicknameModel, so
     * callers must pass arguments in this order.
     */
    public EditNicknameModel(String nicknameId, String nickname, String walletNumber, String firstName, String lastName) {
        this.nicknameId = nicknameId;
        this.nickname = nickname;
        this.walletNumber = walletNumber;
        this.firstName = firstName;
        this.lastName = lastName;
    }
}
