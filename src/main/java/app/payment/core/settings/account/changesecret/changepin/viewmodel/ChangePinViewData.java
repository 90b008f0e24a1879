/*
 * Mutable view state for the change-PIN screen: whether the change succeeded and, when it failed,
 * the error flags to display. Equality and hashing cover both fields.
 */
package app.payment.core.settings.account.changesecret.changepin.viewmodel;

import kotlin.jvm.internal.Intrinsics;

public final class ChangePinViewData {
    public boolean changedSuccessfully;
    public ChangePinErrors error;

    public ChangePinViewData() {
        // Mask 3 sets both default bits, which gives false and null.
        this(false, null, 3);
    }

    public ChangePinViewData(boolean changedSuccessfully, ChangePinErrors changePinErrors) {
        this.changedSuccessfully = changedSuccessfully;
        this.error = changePinErrors;
    }

    // Bits of mask select which arguments fall back to their defaults.
    public ChangePinViewData(boolean changedSuccessfully, ChangePinErrors changePinErrors, int mask) {
        // Bit 1 replaces changedSuccessfully with false and bit 2 replaces the errors with null;
        // for example, mask 2 keeps the given flag but drops the errors.
        this((mask & 1) != 0 ? false : changedSuccessfully, (mask & 2) != 0 ? null : changePinErrors);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ChangePinViewData) {
                ChangePinViewData changePinViewData = (ChangePinViewData) obj;
                if (this.changedSuccessfully == changePinViewData.changedSuccessfully && Intrinsics.areEqual(this.error, changePinViewData.error)) {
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
        int flag = this.changedSuccessfully ? 1 : 0;
        // A succeeded state contributes 31 and a failed one 0, and the error's hash is added to
        // that, or 0 when there is no error.
        int result = flag * 31;
        ChangePinErrors changePinErrors = this.error;
        return result + (changePinErrors != null ? changePinErrors.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ChangePinViewData(changedSuccessfully=" + this.changedSuccessfully + ", error=" + this.error + ")";
    }
}
