/*
 * Immutable value holder for editing a nickname: the same wallet, name and nickname strings as for
 * creation, plus the nicknameId of the entry being changed. The constructor refuses null for all
 * five strings. equals, hashCode and toString use all five, so nicknameId takes part in identity,
 * and two requests that differ only in id are unequal.
 */
package app.nickname.data;

import kotlin.jvm.internal.Intrinsics;

public final class EditNicknameRepoData {
    public final String firstName;
    public final String lastName;
    public final String nickname;
    public final String nicknameId;
    public final String walletNumber;

    /**
     * Checks run in parameter order, so when several arguments are null the first one reported is
     * walletNumber, then nicknameId.
     */
    public EditNicknameRepoData(String walletNumber, String nicknameId, String firstName, String lastName, String nickname) {
        Intrinsics.checkParameterIsNotNull(walletNumber, "walletNumber");
        Intrinsics.checkParameterIsNotNull(nicknameId, "nicknameId");
        Intrinsics.checkParameterIsNotNull(firstName, "firstName");
        Intrinsics.checkParameterIsNotNull(lastName, "lastName");
        Intrinsics.checkParameterIsNotNull(nickname, "nickname");
        this.walletNumber = walletNumber;
        this.nicknameId = nicknameId;
        this.firstName = firstName;
        this.lastName = lastName;
        this.nickname = nickname;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof EditNicknameRepoData) {
                EditNicknameRepoData editNicknameRepoData = (EditNicknameRepoData) obj;
                // The && chain stops at the first differing field, and walletNumber is compared
                // first.
                if (Intrinsics.areEqual(this.walletNumber, editNicknameRepoData.walletNumber) && Intrinsics.areEqual(this.nicknameId, editNicknameRepoData.nicknameId) && Intrinsics.areEqual(this.firstName, editNicknameRepoData.firstName) && Intrinsics.areEqual(this.lastName, editNicknameRepoData.lastName) && Intrinsics.areEqual(this.nickname, editNicknameRepoData.nickname)) {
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
        // Same 31-multiplier fold as CreateNicknameRepoData, over five fields, with nicknameId in
        // the second slot: (((h(wallet)*31+h(id))*31+h(first))*31+h(last))*31+h(nickname),
        // wrapping on overflow.
        int hashCode = (walletNumber != null ? walletNumber.hashCode() : 0) * 31;
        String nicknameId = this.nicknameId;
        int hashCode2 = (hashCode + (nicknameId != null ? nicknameId.hashCode() : 0)) * 31;
        String firstName = this.firstName;
        int hashCode3 = (hashCode2 + (firstName != null ? firstName.hashCode() : 0)) * 31;
        String lastName = this.lastName;
        int hashCode4 = (hashCode3 + (lastName != null ? lastName.hashCode() : 0)) * 31;
        String nickname = this.nickname;
        if (nickname != null) {
            i = nickname.hashCode();
        }
        return hashCode4 + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("EditNicknameRepoData(walletNumber=");
        sb.append(this.walletNumber);
        sb.append(", nicknameId=");
        sb.append(this.nicknameId);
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
