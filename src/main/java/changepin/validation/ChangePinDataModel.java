/*
 * Value object holding the three PIN strings entered to change a PIN, with field-by-field
 * equality, a matching hash and a readable string form. ChangePinValidators checks all three
 * fields, and ChangePinUseCase passes the model on to the repository.
 */
package changepin.validation;

import kotlin.jvm.internal.Intrinsics;

public final class ChangePinDataModel {
    public final String oldPin;
    public final String newPin;
    public final String confirmedPin;

    public ChangePinDataModel(String oldPin, String newPin, String confirmedPin) {
        this.oldPin = oldPin;
        this.newPin = newPin;
        this.confirmedPin = confirmedPin;
    }

    @Override
    public boolean equals(Object obj) {
        // The same reference is equal at once. Otherwise the other object must be a
        // ChangePinDataModel with all three fields equal, where two nulls count as equal.
        if (this != obj) {
            if (obj instanceof ChangePinDataModel) {
                ChangePinDataModel changePinDataModel = (ChangePinDataModel) obj;
                if (Intrinsics.areEqual(this.oldPin, changePinDataModel.oldPin) && Intrinsics.areEqual(this.newPin, changePinDataModel.newPin) && Intrinsics.areEqual(this.confirmedPin, changePinDataModel.confirmedPin)) {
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
        // Combines the fields with multiplier 31, with null counting as 0. For example, oldPin "a"
        // (hash 97) with the other fields null gives (97*31+0)*31+0 = 93217. Large values wrap
        // around silently in int arithmetic.
        int hashCode = ((this.oldPin != null ? this.oldPin.hashCode() : 0) * 31) + (this.newPin != null ? this.newPin.hashCode() : 0);
        hashCode = hashCode * 31;
        if (this.confirmedPin != null) {
            i = this.confirmedPin.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        return "ChangePinDataModel(oldPin=" + this.oldPin + ", newPin=" + this.newPin + ", confirmedPin=" + this.confirmedPin + ")";
    }
}
