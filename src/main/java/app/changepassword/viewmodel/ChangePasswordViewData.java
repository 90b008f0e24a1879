/*
 * Mutable state for the change-password screen: whether the change succeeded and which validation
 * errors apply. The no-arg and mask constructors fill defaults of false and null.
 */
package app.changepassword.viewmodel;

import kotlin.jvm.internal.Intrinsics;

public final class ChangePasswordViewData {

    /**
     * Public and mutable, so holders of an instance can change it after it has been posted.
     */
    public boolean changedSuccessfully;

    /**
     * Null means no validation errors are attached; a success is posted with null here.
     */
    public ValidationErrors error;

    public ChangePasswordViewData(boolean changedSuccessfully, ValidationErrors error) {
        this.changedSuccessfully = changedSuccessfully;
        this.error = error;
    }

    public ChangePasswordViewData() {
        // Mask 3 sets bits 1 and 2, so both arguments are replaced, giving changedSuccessfully
        // false and error null.
        this(false, (ValidationErrors)null, 3);
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ChangePasswordViewData) {
                ChangePasswordViewData other = (ChangePasswordViewData) o;
                if (this.changedSuccessfully == other.changedSuccessfully && Intrinsics.areEqual(this.error, other.error)) {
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
        // The hash is (changedSuccessfully ? 1 : 0) * 31 + error's hash, or 0 for a null error.
        // For example, true with a null error gives 31.
        int hash = (this.changedSuccessfully ? 1 : 0) * 31;
        ValidationErrors error = this.error;
        return hash + (error != null ? error.hashCode() : 0);
    }

    @Override
    public String toString() { return "ChangePasswordViewData(changedSuccessfully=" + this.changedSuccessfully + ", error=" + this.error + ")"; }

    // Each set bit in mask replaces the matching argument with its default
    public ChangePasswordViewData(boolean changedSuccessfully, ValidationErrors error, int mask) {
        this((mask & 1) != 0 ? false : changedSuccessfully,
                (mask & 2) != 0 ? (ValidationErrors)null : error);
    }
}
