/*
 * Accepts exactly sixteen digits after trimming; Validators also takes its length cap from here.
 */
package app.validation.rules;

public final class SixteenDigitCardValidator extends DigitCountValidator {
   @Override
   public int getRequiredLength() {
      return 16;
   }
}
