package app.nickname.viewmodel;

import app.core.mapping.UiState;

/**
 * The nickname form's field errors on top of the shared error flags.
 */
public final class DefaultError extends UiState {
    public boolean nickname;
    public boolean walletNumber;
    public boolean firstName;
    public boolean lastName;

    public DefaultError(boolean nickname, boolean walletNumber, boolean firstName, boolean lastName) {
        this.nickname = nickname;
        this.walletNumber = walletNumber;
        this.firstName = firstName;
        this.lastName = lastName;
    }

    // Each set bit of defaultsMask (1, 2, 4, 8) starts the matching flag as false.
    public DefaultError(boolean nickname, boolean walletNumber, boolean firstName, boolean lastName, int defaultsMask) {
        this((defaultsMask & 1) == 0 && nickname, (defaultsMask & 2) == 0 && walletNumber,
                (defaultsMask & 4) == 0 && firstName, (defaultsMask & 8) == 0 && lastName);
    }
}
