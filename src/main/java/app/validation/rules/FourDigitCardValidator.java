/*
 * Accepts exactly four digits after trimming, as used for PINs.
 */
package app.validation.rules;

public final class FourDigitCardValidator extends DigitCountValidator {
   @Override
   public int getRequiredLength() {
      return 4;
   }
}
