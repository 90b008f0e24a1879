/*
 * Holds two shared card layouts, built once at class load, each using a single space as the
 * divider.
 */
package app.format.card;

import kotlin.collections.CollectionsKt;

public final class CreditCardFormats {
   public static final CreditCardFormats INSTANCE = new CreditCardFormats();
   public static final CreditCardFormat defaultFormat;
   public static final CreditCardFormat spacedFormat;

   static {
      // American Express groups its 15 digits 4-6-5; the other cards group 16 digits by four.
      defaultFormat = new CreditCardFormat(CollectionsKt.listOf(new Integer[]{4, 6, 5}), " ");
      spacedFormat = new CreditCardFormat(CollectionsKt.listOf(new Integer[]{4, 4, 4, 4}), " ");
   }

   /**
    * Hands out spacedFormat, the 4-4-4-4 layout.
    */
   public final CreditCardFormat getDefaultFormat() {
      return spacedFormat;
   }
}
