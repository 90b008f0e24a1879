/*
 * Immutable value holder for one saved nickname: its id, the nickname, the owner's first and last
 * name, and the wallet number. Equality, hashing and toString cover all five fields and accept
 * nulls. Two instances with the same field values are therefore equal and hash alike, so they
 * behave as one key in maps and sets.
 */
package app.nicknames.domain;

import kotlin.jvm.internal.Intrinsics;

public final class NicknameData {
    public final String nickNameId;
    public final String nickName;
    public final String firstName;
    public final String lastName;
    public final String walletNumber;

    public NicknameData(String nickNameId, String nickName, String firstName, String lastName, String walletNumber) {
        this.nickNameId = nickNameId;
        this.nickName = nickName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.walletNumber = walletNumber;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference returns true at once; otherwise every field must match, and two nulls
        // count as equal.
        if (this != o) {
            if (o instanceof NicknameData) {
                NicknameData other = (NicknameData) o;
                if (Intrinsics.areEqual(nickNameId, other.nickNameId)
                        && Intrinsics.areEqual(nickName, other.nickName)
                        && Intrinsics.areEqual(firstName, other.firstName)
                        && Intrinsics.areEqual(lastName, other.lastName)
                        && Intrinsics.areEqual(walletNumber, other.walletNumber)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each step multiplies the running value by 31 before adding the next field, so field
        // order changes the hash. With all fields null the hash is 0; with only walletNumber set
        // it equals walletNumber.hashCode().
        int result = (nickNameId != null ? nickNameId.hashCode() : 0) * 31;
        result = (result + (nickName != null ? nickName.hashCode() : 0)) * 31;
        result = (result + (firstName != null ? firstName.hashCode() : 0)) * 31;
        result = (result + (lastName != null ? lastName.hashCode() : 0)) * 31;
        return result + (walletNumber != null ? walletNumber.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "NicknameData(nickNameId=" + nickNameId + ", nickName=" + nickName + ", firstName=" + firstName
                + ", lastName=" + lastName + ", walletNumber=" + walletNumber + ")";
    }
}
