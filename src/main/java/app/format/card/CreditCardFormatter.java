package app.format.card;

import g.f.b.k;
import g.k.g_2;

public final class CreditCardFormatter {
   public final CreditCardFormat creditCardFormat;

   public CreditCardFormatter(CreditCardFormat creditCardFormat) {
      k.b(creditCardFormat, "creditCardFormat");
      this.creditCardFormat = creditCardFormat;
   }

   public final String format(String input) {
      k.b(input, "input");
      // strips the number divider from the input
      return g_2.a(input, this.creditCardFormat.numberDivider, "", false, 4, (Object)null);
   }
}
