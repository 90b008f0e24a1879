/*
 * Immutable value holding the outcome of the account selection lookup: whether it succeeded,
 * whether an account is selected, and an optional error state. Equality and hashing cover all
 * three fields, and a null error is allowed.
 */
package app.transfer.view;

import app.core.mapping.UiState;

import kotlin.jvm.internal.Intrinsics;

public final class AccountResultState {
    public final boolean isSuccessful;
    public final boolean isSelected;
    public final UiState error;

    public AccountResultState(boolean isSuccessful, boolean isSelected, UiState error) {
        this.isSuccessful = isSuccessful;
        this.isSelected = isSelected;
        this.error = error;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof AccountResultState) {
                AccountResultState state = (AccountResultState) other;
                if (this.isSuccessful == state.isSuccessful && this.isSelected == state.isSelected && Intrinsics.areEqual(this.error, state.error)) {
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
        // Example: successful, not selected, null error gives (31 + 0) * 31 + 0 = 961.
        int base = (this.isSuccessful ? 1 : 0) * 31;

        return (base + (this.isSelected ? 1 : 0)) * 31

                + (this.error != null ? this.error.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The text is labelled DefaultBankAccountModel, not the class name, so look for that label
        // in logs.
        return "DefaultBankAccountModel(isSuccessful=" + this.isSuccessful + ", isSelected=" + this.isSelected + ", error=" + this.error + ")";
    }

}
