/*
 * Describes how a card number is split for display: a list of group lengths read left to right,
 * and the string placed between groups. Both fields are final and set once in the constructor, and
 * equality and hashing cover both, so formats with equal patterns and dividers compare equal.
 */
package app.format.card;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CreditCardFormat {
   public final List<Integer> pattern;
   public final String numberDivider;

   public CreditCardFormat(List<Integer> pattern, String numberDivider) {
      Intrinsics.checkParameterIsNotNull(pattern, "pattern");
      Intrinsics.checkParameterIsNotNull(numberDivider, "numberDivider");
      this.pattern = pattern;
      this.numberDivider = numberDivider;
   }

   @Override
   public String toString() {
      return "CreditCardFormat(pattern=" + this.pattern + ", numberDivider=" + this.numberDivider + ")";
   }

   @Override
   public int hashCode() {
      int result;
      if(this.pattern != null) {
         result = this.pattern.hashCode();
      } else {
         result = 0;
      }

      int scaledHash = result * 31;
      if (this.numberDivider != null) {
         result = this.numberDivider.hashCode();
      } else {
         result = 0;
      }

      // Combines the hashes as 31 times the pattern hash plus the divider hash, matching the two
      // fields that equals compares.
      return scaledHash + result;
   }

   @Override
   public boolean equals(Object o) {
      if(this != o) {
         if(o instanceof CreditCardFormat) {
            CreditCardFormat other = (CreditCardFormat)o;
            if(Intrinsics.areEqual(this.pattern, other.pattern) && Intrinsics.areEqual(this.numberDivider, other.numberDivider)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }
}
