/*
 * Accepts text that parses as a float of at least 5; null or unparsable text fails, so "5" passes
 * and "4.99" fails.
 */
package app.validation.rules;

import app.util.predicate.Predicate;

public final class MinimumFiveValidator implements Predicate<String> {
   @Override
   public boolean test(String param) {
      if(param == null) {
         return false;
      } else {
         float value;
         try {
            value = Float.parseFloat(param);
         } catch (NumberFormatException ex) {
            return false;
         }

         return !(value < 5.0F);
      }
   }
}
