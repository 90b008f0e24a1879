package app.currency.text;

import g.a.z;
import g.f.b.k;
import g.k_2;
import g.q;

import java.util.HashMap;
import java.util.Locale;

public final class CurrencyFormats {
   public static final CurrencyFormatFactory INSTANCE;
   public static final HashMap<String, DecimalStyle> formats;

   static {
      CurrencyFormatFactory factory = new CurrencyFormatFactory();
      INSTANCE = factory;
      formats = z.b(q.a("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), q.a("", DecimalStyle.DECIMAL_SEPARATOR_DOT), q.a("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), q.a("", DecimalStyle.DECIMAL_SEPARATOR_DOT), q.a("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), q.a("", DecimalStyle.DECIMAL_SEPARATOR_DOT), q.a("", DecimalStyle.DECIMAL_SEPARATOR_DOT), q.a("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), q.a("", DecimalStyle.DECIMAL_SEPARATOR_DOT), q.a("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), q.a("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), q.a("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), q.a("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), q.a("", DecimalStyle.DECIMAL_SEPARATOR_DOT), q.a("", DecimalStyle.DECIMAL_SEPARATOR_DOT), q.a("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), q.a("", DecimalStyle.DECIMAL_SEPARATOR_DOT), q.a("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), q.a("", DecimalStyle.DECIMAL_SEPARATOR_DOT), q.a("", DecimalStyle.DECIMAL_SEPARATOR_DOT), q.a("", DecimalStyle.DECIMAL_SEPARATOR_DOT), q.a("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), q.a("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), q.a("", DecimalStyle.DECIMAL_SEPARATOR_DOT), q.a("", DecimalStyle.NO_FRACTION), q.a("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), q.a("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), q.a("", DecimalStyle.DECIMAL_SEPARATOR_DOT), q.a("", DecimalStyle.DECIMAL_SEPARATOR_DOT), q.a("", DecimalStyle.DECIMAL_SEPARATOR_DOT), q.a("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), q.a("", DecimalStyle.DECIMAL_SEPARATOR_DOT), q.a("", DecimalStyle.DECIMAL_SEPARATOR_DOT), q.a("", DecimalStyle.DECIMAL_SEPARATOR_DOT), q.a("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), q.a("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), q.a("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), q.a("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), q.a("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), q.a("", DecimalStyle.DECIMAL_SEPARATOR_DOT), q.a("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), q.a("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), q.a("", DecimalStyle.DECIMAL_SEPARATOR_DOT), q.a("", DecimalStyle.DECIMAL_SEPARATOR_COMMA), q.a("", DecimalStyle.DECIMAL_SEPARATOR_COMMA));
   }

   public static final class CurrencyFormatFactory {
      public final CurrencyFormat createFormat(DecimalStyle style) {
         CurrencyFormat format;
         Locale locale;
         switch(style.ordinal()) {
         case 0:
            locale = Locale.GERMAN;
            k.a(locale, "Locale.GERMAN");
            format = new CurrencyFormat(locale, ',', '.', 0, 8);
            break;
         case 1:
            locale = Locale.US;
            k.a(locale, "Locale.US");
            format = new CurrencyFormat(locale, '.', ',', 0, 8);
            break;
         case 2:
            locale = Locale.JAPAN;
            k.a(locale, "Locale.JAPAN");
            format = new CurrencyFormat(locale, '?', ',', 0, 8);
            break;
         default:
            throw new k_2();
         }

         return format;
      }
   }
}
