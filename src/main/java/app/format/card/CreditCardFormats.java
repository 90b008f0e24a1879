package app.format.card;

import g.a.i_2;

public final class CreditCardFormats {
   public static final CreditCardFormats INSTANCE = new CreditCardFormats();
   public static final CreditCardFormat defaultFormat;
   public static final CreditCardFormat spacedFormat;

   static {
      defaultFormat = new CreditCardFormat(i_2.a(new Integer[]{}), " ");
      spacedFormat = new CreditCardFormat(i_2.a(new Integer[]{}), " ");
   }

   public final CreditCardFormat getDefaultFormat() {
      return spacedFormat;
   }
}
