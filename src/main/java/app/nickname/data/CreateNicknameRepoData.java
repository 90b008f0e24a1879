/*
 * Immutable value holder for the wallet number, first name, last name and nickname sent when
 * creating a nickname. The constructor rejects null for each of the four strings. equals, hashCode
 * and toString all cover the same four fields, so two instances with equal strings compare equal
 * and hash alike.
 */
package app.nickname.data;

import kotlin.jvm.internal.Intrinsics;

public final class CreateNicknameRepoData {
    public final String firstName;
    public final String lastName;
    public final String nickname;
    public final String walletNumber;

    /**
     * Each check throws before any field is assigned, so no partly filled instance is ever
     * produced. The parameter order, with wallet number first, differs from the order in which the
     * fields are declared.
     */
    public CreateNicknameRepoData(String walletNumber, String firstName, String lastName, String nickname) {
        Intrinsics.checkParameterIsNotNull(walletNumber, "walletNumber");
        Intrinsics.checkParameterIsNotNull(firstName, "firstName");
        Intrinsics.checkParameterIsNotNull(lastName, "lastName");
        Intrinsics.checkParameterIsNotNull(nickname, "nickname");
        this.walletNumber = walletNumber;
        this.firstName = firstName;
        this.lastName = lastName;
        this.nickname = nickname;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CreateNicknameRepoData) {
                CreateNicknameRepoData createNicknameRepoData = (CreateNicknameRepoData) obj;
                // Strings are compared by value through areEqual, field by field, and the && chain
                // stops at the first mismatch.
                if (Intrinsics.areEqual(this.walletNumber, createNicknameRepoData.walletNumber) && Intrinsics.areEqual(this.firstName, createNicknameRepoData.firstName) && Intrinsics.areEqual(this.lastName, createNicknameRepoData.lastName) && Intrinsics.areEqual(this.nickname, createNicknameRepoData.nickname)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String walletNumber = this.walletNumber;
        int i = 0;
        // Folds the fields in wallet, first, last, nickname order with multiplier 31, wrapping on
        // int overflow. With all four set to "a" (hash 97): 97*31=3007, +97=3104, *31=96224,
        // +97=96321, *31=2985951, +97=2986048.
        int hashCode = (walletNumber != null ? walletNumber.hashCode() : 0) * 31;
        String firstName = this.firstName;
        int hashCode2 = (hashCode + (firstName != null ? firstName.hashCode() : 0)) * 31;
        String lastName = this.lastName;
        int hashCode3 = (hashCode2 + (lastName != null ? lastName.hashCode() : 0)) * 31;
        String nickname = this.nickname;
        if (nickname != null) {
            i = nickname.hashCode();
        }
        return hashCode3 + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CreateNicknameRepoData(walletNumber=");
        sb.append(this.walletNumber);
        sb.append(", firstName=");
        sb.append(this.firstName);
        sb.append(", lastName=");
        sb.append(this.lastName);
        sb.append(", nickname=");
        sb.append(this.nickname);
        sb.append(")");
        return sb.toString();
    }
}
