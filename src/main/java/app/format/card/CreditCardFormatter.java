/*
 * Normalizes card number input against a chosen CreditCardFormat; only its divider is used, and
 * the group pattern is not consulted.
 */
package app.format.card;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CreditCardFormatter {
   public final CreditCardFormat creditCardFormat;

   public CreditCardFormatter(CreditCardFormat creditCardFormat) {
      Intrinsics.checkParameterIsNotNull(creditCardFormat, "creditCardFormat");
      this.creditCardFormat = creditCardFormat;
   }

   /**
    * Replaces every case-sensitive occurrence, so with the divider " " the input "4111 1111 1111
    * 1111" comes back as 16 bare digits.
    */
   public final String format(String input) {
      Intrinsics.checkParameterIsNotNull(input, "input");
      // strips the number divider from the input
      return StringsKt.replace(input, this.creditCardFormat.numberDivider, "", false);
   }
}
