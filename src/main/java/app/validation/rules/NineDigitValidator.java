/*
 * Accepts exactly nine digits after trimming surrounding blanks.
 */
package app.validation.rules;

public final class NineDigitValidator extends DigitCountValidator {
   @Override
   public int getRequiredLength() {
      return 9;
   }
}
