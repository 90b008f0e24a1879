/*
 * A mutable holder of eight public flags that callers may set after construction. The first
 * constructor copies the eight flags as given; the second takes a bit mask as well, so a caller
 * can force any of the flags to false whatever value it passes.
 */
package app.payment.core.settings.account.changesecret.changepin.viewmodel;

import app.core.mapping.UiState;

/**
 * The change-PIN form's field errors on top of the shared error flags.
 */
public final class ChangePinErrors extends UiState {
    /**
     * Declaration order matches parameter order and mask bits 1 to 128; keep all three aligned
     * when a flag is added.
     */
    public boolean oldPinEmpty;
    public boolean oldPinNotValid;
    public boolean newPinEmpty;
    public boolean newPinNotValid;
    public boolean newPinSameAsOld;
    public boolean confirmedPinEmpty;
    public boolean confirmedPinNotValid;
    public boolean pinsNotMatching;

    public ChangePinErrors(boolean oldPinEmpty, boolean oldPinNotValid, boolean newPinEmpty, boolean newPinNotValid, boolean newPinSameAsOld, boolean confirmedPinEmpty, boolean confirmedPinNotValid, boolean pinsNotMatching) {
        this.oldPinEmpty = oldPinEmpty;
        this.oldPinNotValid = oldPinNotValid;
        this.newPinEmpty = newPinEmpty;
        this.newPinNotValid = newPinNotValid;
        this.newPinSameAsOld = newPinSameAsOld;
        this.confirmedPinEmpty = confirmedPinEmpty;
        this.confirmedPinNotValid = confirmedPinNotValid;
        this.pinsNotMatching = pinsNotMatching;
    }

    // Each set bit of defaultsMask (1 ... 128, in field order) starts the matching flag as false.
    public ChangePinErrors(boolean oldPinEmpty, boolean oldPinNotValid, boolean newPinEmpty, boolean newPinNotValid, boolean newPinSameAsOld, boolean confirmedPinEmpty, boolean confirmedPinNotValid, boolean pinsNotMatching, int defaultsMask) {
        // Worked example: mask 5 (bits 1 and 4) forces oldPinEmpty and newPinEmpty false whatever
        // is passed, while the other six keep their arguments; mask 0 copies all eight and mask
        // 255 clears all eight.
        this((defaultsMask & 1) == 0 && oldPinEmpty, (defaultsMask & 2) == 0 && oldPinNotValid, (defaultsMask & 4) == 0 && newPinEmpty, (defaultsMask & 8) == 0 && newPinNotValid, (defaultsMask & 16) == 0 && newPinSameAsOld, (defaultsMask & 32) == 0 && confirmedPinEmpty, (defaultsMask & 64) == 0 && confirmedPinNotValid, (defaultsMask & 128) == 0 && pinsNotMatching);
    }
}
