/*
 * Mutable state the card form observes: whether the last operation succeeded, which validation
 * flags are set, and the selected card-type index. Equality and hashing cover all three fields, so
 * two instances holding the same values compare equal.
 */
package app.creditcards.addcard.listeners;

import kotlin.jvm.internal.Intrinsics;

public final class CreditCardViewData {

  public boolean successful;
  public CreditCardValidationErrors error;
  public int selectedCardType;

  public CreditCardViewData() {
    // Mask 7 sets bits 1, 2 and 4, so every argument is replaced by its default: false, null and
    // 0.
    this(false, null, 0, 7);
  }

  public CreditCardViewData(boolean successful, CreditCardValidationErrors error,
      int selectedCardType) {
    this.successful = successful;
    this.error = error;
    this.selectedCardType = selectedCardType;
  }

  /**
   * Each set bit in defaultsMask swaps one argument for its default: bit 1 turns successful into
   * false, bit 2 turns error into null, bit 4 turns selectedCardType into 0. For example, mask 2
   * keeps the flag and the type but drops the error.
   */
  public CreditCardViewData(boolean successful, CreditCardValidationErrors error, int selectedCardType, int defaultsMask) {
    this((defaultsMask & 1) != 0 ? false : successful, (defaultsMask & 2) != 0 ? (CreditCardValidationErrors) null : error,
        (defaultsMask & 4) != 0 ? 0 : selectedCardType);
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof CreditCardViewData) {
        CreditCardViewData that = (CreditCardViewData) other;
        if (this.successful == that.successful && Intrinsics.areEqual(this.error, that.error)
            && this.selectedCardType == that.selectedCardType) {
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
    int successfulHash = this.successful ? 1 : 0;

    CreditCardValidationErrors error = this.error;
    int errorHash = 0;
    if (error != null) {
      errorHash = error.hashCode();
    }

    // Example: successful true, no error and type 3 give (1*31+0)*31+3 = 964.
    return ((successfulHash * 31 + errorHash) * 31) + this.selectedCardType;
  }

  @Override
  public String toString() {
    return "CreditCardViewData(successfull=" + this.successful + ", error=" + this.error
        + ", selectedCardType=" + this.selectedCardType + ")";
  }
}
