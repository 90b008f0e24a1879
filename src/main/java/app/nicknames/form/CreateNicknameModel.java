/*
 * Holds the four text fields entered to create a nickname and gives them value semantics. Two
 * instances are equal when each field matches, with two nulls counted as a match. hashCode folds
 * the same four fields in the same order, so equal models always hash alike.
 */
package app.nicknames.form;

import kotlin.jvm.internal.Intrinsics;

public final class CreateNicknameModel {
    public String nickname;
    public String walletNumber;
    public String firstName;
    public String lastName;

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof CreateNicknameModel)) {
                CreateNicknameModel createNicknameModel = (CreateNicknameModel) obj;
                // Intrinsics.areEqual is a null-safe equals, so a null field only matches another
                // null field.
                if (Intrinsics.areEqual(this.nickname, createNicknameModel.nickname) && Intrinsics.areEqual(this.walletNumber, createNicknameModel.walletNumber) && Intrinsics.areEqual(this.firstName, createNicknameModel.firstName) && Intrinsics.areEqual(this.lastName, createNicknameModel.lastName)) {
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
        String nickname = this.nickname;
        // Each step multiplies the running total by 31 before adding the next field's hash, and a
        // null field adds 0. For example, all-null fields give 0, and only lastName set gives
        // exactly lastName.hashCode().
        int hashCode = (nickname != null ? nickname.hashCode() : 0) * 31;
        String walletNumber = this.walletNumber;
        int hashCode2 = (hashCode + (walletNumber != null ? walletNumber.hashCode() : 0)) * 31;
        String firstName = this.firstName;
        int hashCode3 = (hashCode2 + (firstName != null ? firstName.hashCode() : 0)) * 31;
        String lastName = this.lastName;
        if (lastName != null) {
            i = lastName.hashCode();
        }
        return hashCode3 + i;
    }

    @Override
    public String toString() {
        // String concatenation prints a null field as the text null, so toString never throws on
        // unset fields.
        return "CreateEditNicknameDataModel(nickname=" + this.nickname + ", walletNumber=" + this.walletNumber
                + ", firstName=" + this.firstName + ", lastName=" + this.lastName + ")";
    }

    /**
     * Arguments are taken in field order: nickname, walletNumber, firstName, lastName.
     */
    public CreateNicknameModel(String nickname, String walletNumber, String firstName, String lastName) {
        this.nickname = nickname;
        this.walletNumber = walletNumber;
        this.firstName = firstName;
        this.lastName = lastName;
    }
}
