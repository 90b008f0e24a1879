/*
 * Accepts exactly six digits after trimming surrounding blanks.
 */
package app.validation.rules;

public final class SixDigitValidator extends DigitCountValidator {
   @Override
   public int getRequiredLength() {
      return 6;
   }
}
