/*
 * UI state holding five password validation flags, one per error kind that ValidationErrorHandler
 * recognises. The flags are public and mutable so the handler can set them after construction. The
 * mask constructor lets callers reset any subset to false.
 */
package app.changepassword.viewmodel;

import app.core.mapping.UiState;

public final class ValidationErrors extends UiState {
    public boolean oldPasswordEmpty;
    public boolean newPasswordEmpty;
    public boolean newSameAsOld;
    public boolean confirmPasswordEmpty;
    public boolean passwordsNotMatching;

    public ValidationErrors(boolean oldPasswordEmpty, boolean newPasswordEmpty, boolean newSameAsOld, boolean confirmPasswordEmpty, boolean passwordsNotMatching) {
        // UiState receives fixed values, so none of the five flags reach the base class.
        super(false, false, false, null,15);
        this.oldPasswordEmpty = oldPasswordEmpty;
        this.newPasswordEmpty = newPasswordEmpty;
        this.newSameAsOld = newSameAsOld;
        this.confirmPasswordEmpty = confirmPasswordEmpty;
        this.passwordsNotMatching = passwordsNotMatching;
    }

    public ValidationErrors() {
        // Mask 31 sets bits 1, 2, 4, 8 and 16, so all five flags are false.
        this(false, false, false, false, false, 31);
    }

    // Each set bit in mask replaces the matching flag with its default (false)
    public ValidationErrors(boolean oldPasswordEmpty, boolean newPasswordEmpty, boolean newSameAsOld, boolean confirmPasswordEmpty, boolean passwordsNotMatching, int mask) {
        // For example, mask 5 sets bits 1 and 4, clearing oldPasswordEmpty and newSameAsOld while
        // keeping the other three arguments.
        this((mask & 1) != 0 ? false : oldPasswordEmpty,
                (mask & 2) != 0 ? false : newPasswordEmpty,
                (mask & 4) != 0 ? false : newSameAsOld,
                (mask & 8) != 0 ? false : confirmPasswordEmpty,
                (mask & 16) != 0 ? false : passwordsNotMatching);
    }
}
