/*
 * Immutable value holding the four fields of a password-change request, each checked non-null when
 * the object is built. Equality and hashing cover all four strings. The text form shows only the
 * username and prints a fixed mask for each password.
 */
package app.changepassword.usecase;

import kotlin.jvm.internal.Intrinsics;

public final class ChangePasswordData {
    public final String username;
    public final String oldPassword;
    public final String newPassword;
    public final String confirmedPassword;

    /**
     * Each argument is rejected when null through the Kotlin intrinsic, so every field is non-null
     * for the object's lifetime and the null branches in hashCode never fire on values built here.
     */
    public ChangePasswordData(String username, String oldPassword, String newPassword, String confirmedPassword) {
        Intrinsics.checkParameterIsNotNull(username, "username");
        Intrinsics.checkParameterIsNotNull(oldPassword, "oldPassword");
        Intrinsics.checkParameterIsNotNull(newPassword, "newPassword");
        Intrinsics.checkParameterIsNotNull(confirmedPassword, "confirmedPassword");
        this.username = username;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.confirmedPassword = confirmedPassword;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ChangePasswordData) {
                ChangePasswordData changePasswordData = (ChangePasswordData) obj;
                // Two instances are equal only when all four strings match; a different type or
                // any differing field returns false.
                if (Intrinsics.areEqual(this.username, changePasswordData.username) && Intrinsics.areEqual(this.oldPassword, changePasswordData.oldPassword) && Intrinsics.areEqual(this.newPassword, changePasswordData.newPassword) && Intrinsics.areEqual(this.confirmedPassword, changePasswordData.confirmedPassword)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String username = this.username;
        int i = 0;
        // Folds the fields in declaration order as ((username*31 + old)*31 + new)*31 + confirmed,
        // with int overflow wrapping, which keeps hashCode consistent with equals over the same
        // four fields.
        int withUsername = (username != null ? username.hashCode() : 0) * 31;
        String oldPassword = this.oldPassword;
        int withOldPassword = (withUsername + (oldPassword != null ? oldPassword.hashCode() : 0)) * 31;
        String newPassword = this.newPassword;
        int withNewPassword = (withOldPassword + (newPassword != null ? newPassword.hashCode() : 0)) * 31;
        String confirmedPassword = this.confirmedPassword;
        if (confirmedPassword != null) {
            i = confirmedPassword.hashCode();
        }
        return withNewPassword + i;
    }

    @Override
    public final String toString() {
        // Passwords are printed as a fixed mask, so the text form reveals only the username.
        return "ChangePasswordDataModel(username=" + this.username + ", oldPassword=***, newPassword=***, confirmedPassword=***)";
    }
}
