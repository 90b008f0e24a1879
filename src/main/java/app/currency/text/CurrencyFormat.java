/*
 * Holds the settings for rendering a money amount as one value: a locale, the character for the
 * decimal point, the character for thousands grouping, and how many fraction digits to show.
 * Instances come from the four-argument constructor or from the mask-taking one, which can swap in
 * the default digit count. Equality and hashing cover all four fields, so two formats with the
 * same settings compare equal and hash alike.
 */
package app.currency.text;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

/**
 * @param locale Ex: Locale.US
 * @param decimalSeparator Used for formatting decimal part Ex: 2.99
 * @param decimalNumberCount Default parameter: 2
 */
public final class CurrencyFormat {
   public final Locale getLocale() {
      return this.locale;
   }

   public final Locale locale;
   public final char decimalSeparator;
   public final char thousandsSeparatorSymbol;
   public final int decimalNumberCount;

   public CurrencyFormat(Locale locale, char decimalSeparator, char thousandsSeparatorSymbol, int decimalNumberCount) {
      super();
      // Only the locale is null-checked; the separators are primitives, and the digit count is
      // stored as given, including zero or a negative value.
      Intrinsics.checkParameterIsNotNull(locale, "locale");
      this.locale = locale;
      this.decimalSeparator = decimalSeparator;
      this.thousandsSeparatorSymbol = thousandsSeparatorSymbol;
      this.decimalNumberCount = decimalNumberCount;
   }

   // bit 8 of defaultsMask selects the default decimal number count of 2
   public CurrencyFormat(Locale locale, char decimalSeparator, char thousandsSeparatorSymbol, int decimalNumberCount, int defaultsMask) {
      // Only the 8 flag of the mask is read. createFormat passes 0 with mask 8, so (8 & 8) != 0
      // picks 2 and the passed 0 is dropped; with mask 0 the passed count is kept.
      this(locale, decimalSeparator, thousandsSeparatorSymbol, (defaultsMask & 8) != 0 ? 2 : decimalNumberCount);
   }

   @Override
   public String toString() {
      return "CurrencyFormat(locale=" + this.locale + ", decimalSeparator=" + this.decimalSeparator + ", thousandsSeparatorSymbol=" + this.thousandsSeparatorSymbol + ", decimalNumberCount=" + this.decimalNumberCount + ")";
   }

   @Override
   public int hashCode() {
      int result;
      if(this.locale != null) {
         result = this.locale.hashCode();
      } else {
         result = 0;
      }

      return ((result * 31 + Character.valueOf(this.decimalSeparator).hashCode()) * 31 + Character.valueOf(this.thousandsSeparatorSymbol).hashCode()) * 31 + Integer.valueOf(this.decimalNumberCount).hashCode();
   }

   @Override
   public boolean equals(Object o) {
      if(this != o) {
         if(o instanceof CurrencyFormat) {
            CurrencyFormat other = (CurrencyFormat)o;
            if(Intrinsics.areEqual(this.locale, other.locale) && this.decimalSeparator == other.decimalSeparator && this.thousandsSeparatorSymbol == other.thousandsSeparatorSymbol && this.decimalNumberCount == other.decimalNumberCount) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
