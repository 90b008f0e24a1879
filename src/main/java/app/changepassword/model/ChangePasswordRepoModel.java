/*
 * Immutable value holding a username with the old and new password for a password change. The
 * constructor rejects null for all three fields. Equality and hashing cover all three fields, so
 * two models with the same username but different passwords are unequal.
 */
package app.changepassword.model;

import kotlin.jvm.internal.Intrinsics;

public final class ChangePasswordRepoModel {

    public final String username;

    public final String oldPassword;

    public final String newPassword;

    public ChangePasswordRepoModel(String username, String oldPassword, String newPassword) {
        Intrinsics.checkParameterIsNotNull(username, "username");
        Intrinsics.checkParameterIsNotNull(oldPassword, "oldPassword");
        Intrinsics.checkParameterIsNotNull(newPassword, "newPassword");
        this.username = username;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ChangePasswordRepoModel) {
                ChangePasswordRepoModel other = (ChangePasswordRepoModel) o;
                // The passwords are compared in full, so both old and new must match for equality.
                if (Intrinsics.areEqual(this.username, other.username) && Intrinsics.areEqual(this.oldPassword, other.oldPassword) && Intrinsics.areEqual(this.newPassword, other.newPassword)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // The hash combines the three string hashes as (h(username)*31 + h(oldPassword))*31 +
        // h(newPassword). For example, hashes 1, 2 and 3 give (31 + 2) * 31 + 3 = 1026.
        String text = this.username;
        int hash = (text != null ? text.hashCode() : 0) * 31;
        text = this.oldPassword;
        hash = (hash + (text != null ? text.hashCode() : 0)) * 31;
        text = this.newPassword;
        return hash + (text != null ? text.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Both passwords are printed as *** so the string form never includes them; only the
        // username appears as is.
        return "ChangePasswordRepoModel(username=" + this.username + ", oldPassword=***, newPassword=***)";
    }
}
