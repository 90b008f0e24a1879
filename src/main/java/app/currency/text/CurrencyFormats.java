/*
 * Builds currency formats from a DecimalStyle and keeps a shared table of string keys to styles.
 * The static initializer runs once when the class loads: it creates the single factory exposed as
 * INSTANCE and fills formats. A style taken from formats can be passed to INSTANCE.createFormat to
 * get a CurrencyFormat. Every format the factory produces gets two fraction digits through the
 * constructor's default mask.
 */
package app.currency.text;

import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.NoWhenBranchMatchedException;
import kotlin.TuplesKt;

import java.util.HashMap;
import java.util.Locale;

public final class CurrencyFormats {
   public static final CurrencyFormatFactory INSTANCE;
   /**
    * A lookup of an absent key yields null, and passing that null to createFormat fails at
    * style.ordinal().
    */
   public static final HashMap<String, DecimalStyle> formats;

   static {
      CurrencyFormatFactory factory = new CurrencyFormatFactory();
      INSTANCE = factory;
      formats = MapsKt.hashMapOf(TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_DOT), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_DOT), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_DOT), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_DOT), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_DOT), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_DOT), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_DOT), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_DOT), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_DOT), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_DOT), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_DOT), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_DOT), TuplesKt.to("", DecimalStyle.NO_FRACTION), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_DOT), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_DOT), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_DOT), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_DOT), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_DOT), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_DOT), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_DOT), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_DOT), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), TuplesKt.to("", DecimalStyle.DECIMAL_SEPARATOR_COMMA));
   }

   public static final class CurrencyFormatFactory {
      /**
       * Maps each style to a locale and a pair of separators, always with two fraction digits
       * because every branch passes mask 8.
       */
      public final CurrencyFormat createFormat(DecimalStyle style) {
         CurrencyFormat format;
         Locale locale;
         // Branches on the ordinal, so the cases depend on DecimalStyle's declaration order: COMMA
         // is 0, DOT is 1 and NO_FRACTION is 2. Reordering or inserting constants changes which
         // locale a style gets, and any constant past 2 reaches the default branch and throws.
         switch(style.ordinal()) {
         case 0:
            locale = Locale.GERMAN;
            Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.GERMAN");
            // German style: ',' separates the fraction and '.' groups thousands.
            format = new CurrencyFormat(locale, ',', '.', 0, 8);
            break;
         case 1:
            locale = Locale.US;
            Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.US");
            // US style: the reverse of the German pair, with '.' for the fraction and ',' for
            // thousands.
            format = new CurrencyFormat(locale, '.', ',', 0, 8);
            break;
         case 2:
            locale = Locale.JAPAN;
            Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.JAPAN");
            // Japanese locale with ',' grouping; like the other branches it passes mask 8, so the
            // digit count becomes 2.
            format = new CurrencyFormat(locale, '?', ',', 0, 8);
            break;
         default:
            throw new NoWhenBranchMatchedException();
         }

         return format;
      }
   }
}
