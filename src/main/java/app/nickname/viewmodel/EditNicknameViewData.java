/*
 * Mutable UI state for the edit-nickname screen: the nickname being edited, its form fields, a
 * success flag and the field errors. The seven-argument constructor rejects null for the five
 * strings. The mask constructor substitutes empty strings, false or null for masked arguments
 * before delegating, which lets EditNicknameResultHandler pass null for fields it doesn't set.
 * equals, hashCode and toString cover all seven fields.
 */
package app.nickname.viewmodel;

import kotlin.jvm.internal.Intrinsics;

public final class EditNicknameViewData {
    public String firstName;
    public String lastName;
    public String nickname;
    public String nicknameId;
    public String walletNumber;
    public boolean success;
    public DefaultError error;

    /**
     * error is the only argument allowed to be null; success is a primitive and needs no check.
     */
    public EditNicknameViewData(String nicknameId, String nickname, String walletNumber, String firstName, String lastName, boolean success, DefaultError error) {
        Intrinsics.checkParameterIsNotNull(nicknameId, "nicknameId");
        Intrinsics.checkParameterIsNotNull(nickname, "nickname");
        Intrinsics.checkParameterIsNotNull(walletNumber, "walletNumber");
        Intrinsics.checkParameterIsNotNull(firstName, "firstName");
        Intrinsics.checkParameterIsNotNull(lastName, "lastName");
        this.nicknameId = nicknameId;
        this.nickname = nickname;
        this.walletNumber = walletNumber;
        this.firstName = firstName;
        this.lastName = lastName;
        this.success = success;
        this.error = error;
    }

    // Each set bit of mask replaces the matching argument by its default
    public EditNicknameViewData(String nicknameId, String nickname, String walletNumber, String firstName, String lastName, boolean success, DefaultError error, int mask) {
        // Bits map to arguments in order: 1 nicknameId, 2 nickname, 4 walletNumber, 8 firstName,
        // 16 lastName (written with == 0 and swapped branches, same effect), 32 success, 64 error.
        // Mask 30 = 2+4+8+16 blanks the four form strings but keeps nicknameId, success and error.
        // Mask 95 = 1+2+4+8+16+64 blanks every string and nulls error but keeps success.
        this((mask & 1) != 0 ? "" : nicknameId, (mask & 2) != 0 ? "" : nickname, (mask & 4) != 0 ? "" : walletNumber,
                (mask & 8) != 0 ? "" : firstName, (mask & 16) == 0 ? lastName : "", (mask & 32) != 0 ? false : success,
                (mask & 64) != 0 ? null : error);
    }

    public EditNicknameViewData() {
        // Mask 127 sets all seven bits, giving five empty strings, success false and error null,
        // so the nulls passed here never reach the null checks.
        this(null, null, null, null, null, false, null, 127);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof EditNicknameViewData) {
                EditNicknameViewData editNicknameViewData = (EditNicknameViewData) obj;
                if (Intrinsics.areEqual(this.nicknameId, editNicknameViewData.nicknameId) && Intrinsics.areEqual(this.nickname, editNicknameViewData.nickname) && Intrinsics.areEqual(this.walletNumber, editNicknameViewData.walletNumber) && Intrinsics.areEqual(this.firstName, editNicknameViewData.firstName) && Intrinsics.areEqual(this.lastName, editNicknameViewData.lastName) && this.success == editNicknameViewData.success && Intrinsics.areEqual(this.error, editNicknameViewData.error)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String nicknameId = this.nicknameId;
        int i = 0;
        int hashCode = (nicknameId != null ? nicknameId.hashCode() : 0) * 31;
        String nickname = this.nickname;
        int hashCode2 = (hashCode + (nickname != null ? nickname.hashCode() : 0)) * 31;
        String walletNumber = this.walletNumber;
        int hashCode3 = (hashCode2 + (walletNumber != null ? walletNumber.hashCode() : 0)) * 31;
        String firstName = this.firstName;
        int hashCode4 = (hashCode3 + (firstName != null ? firstName.hashCode() : 0)) * 31;
        String lastName = this.lastName;
        int hashCode5 = (hashCode4 + (lastName != null ? lastName.hashCode() : 0)) * 31;
        // success adds 1 or 0 before the final multiply, so flipping it alone changes the hash by
        // 31.
        int hashCode6 = (hashCode5 + (this.success ? 1 : 0)) * 31;
        DefaultError defaultError = this.error;
        if (defaultError != null) {
            i = defaultError.hashCode();
        }
        return hashCode6 + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("EditNicknameViewData(nicknameId=");
        sb.append(this.nicknameId);
        sb.append(", nickname=");
        sb.append(this.nickname);
        sb.append(", walletNumber=");
        sb.append(this.walletNumber);
        sb.append(", firstName=");
        sb.append(this.firstName);
        sb.append(", lastName=");
        sb.append(this.lastName);
        sb.append(", success=");
        sb.append(this.success);
        sb.append(", error=");
        sb.append(this.error);
        sb.append(")");
        return sb.toString();
    }
}
