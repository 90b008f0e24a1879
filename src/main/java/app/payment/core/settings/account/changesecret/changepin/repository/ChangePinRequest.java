/*
 * Immutable pair of old and new PIN for a change-PIN repository request. Both values must be
 * non-null, and equals and hashCode compare them field by field.
 */
package app.payment.core.settings.account.changesecret.changepin.repository;

import kotlin.jvm.internal.Intrinsics;

public final class ChangePinRequest {
    public final String oldPin;
    public final String newPin;

    /**
     * Null arguments are rejected up front, so both final fields always hold a value.
     */
    public ChangePinRequest(String oldPin, String newPin) {
        Intrinsics.checkParameterIsNotNull(oldPin, "oldPin");
        Intrinsics.checkParameterIsNotNull(newPin, "newPin");
        this.oldPin = oldPin;
        this.newPin = newPin;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ChangePinRequest) {
                ChangePinRequest changePinRequest = (ChangePinRequest) obj;
                if (Intrinsics.areEqual(this.oldPin, changePinRequest.oldPin) && Intrinsics.areEqual(this.newPin, changePinRequest.newPin)) {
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
        String oldPin = this.oldPin;
        int i = 0;
        // Combines the fields as oldPin*31 + newPin; for oldPin "1" and newPin "2" the string
        // hashes are 49 and 50, giving 49*31 + 50 = 1569.
        int withOldPin = (oldPin != null ? oldPin.hashCode() : 0) * 31;
        String newPin = this.newPin;
        if (newPin != null) {
            i = newPin.hashCode();
        }
        return withOldPin + i;
    }

    @Override
    public final String toString() {
        return "ChangePinRepoModel(oldPin=" + this.oldPin + ", newPin=" + this.newPin + ")";
    }
}
