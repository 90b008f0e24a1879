package app.format.card;

import kotlin.collections.CollectionsKt;

public final class CreditCardFormats {
   public static final CreditCardFormats INSTANCE = new CreditCardFormats();
   public static final CreditCardFormat defaultFormat;
   public static final CreditCardFormat spacedFormat;

   static {
      defaultFormat = new CreditCardFormat(CollectionsKt.listOf(new Integer[]{}), " ");
      spacedFormat = new CreditCardFormat(CollectionsKt.listOf(new Integer[]{}), " ");
   }

   public final CreditCardFormat getDefaultFormat() {
      return spacedFormat;
   }
}
