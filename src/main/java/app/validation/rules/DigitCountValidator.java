/*
 * Accepts a string that, after trimming, consists of exactly the subclass's required number of
 * digits and nothing else. test trims characters at or below space from both ends. It then needs
 * both the trimmed length and the digit count to equal getRequiredLength, which together rule out
 * any non-digit character.
 */
package app.validation.rules;

import kotlin.Pair;

import app.util.predicate.Predicate;

public abstract class DigitCountValidator implements Predicate<String> {
   public abstract int getRequiredLength();

   @Override
   public boolean test(String param) {
      boolean result = false;
      if(param != null) {
         int start = 0;
         int end = param.length() - 1;
         boolean startFound = false;
         // trim whitespace and control characters from both ends
         while(start <= end) {
            boolean blank = param.charAt(startFound ? end : start) <= ' ';
            if(!startFound) {
               if(!blank) {
                  startFound = true;
               } else {
                  ++start;
               }
            } else {
               if(!blank) {
                  break;
               }
               --end;
            }
         }

         String trimmed = param.subSequence(start, end + 1).toString();
         // With 4 required, " 1234 " trims to "1234" and passes, while "12a4" has length 4 but
         // only 3 digits and fails.
         if(trimmed.length() == this.getRequiredLength() && this.hasDigitCount(trimmed, this.getRequiredLength())) {
            result = true;
         }
      }

      return result;
   }

   /**
    * Counts the characters that Character.isDigit accepts, so digits from other Unicode scripts
    * also count.
    */
   public final boolean hasDigitCount(String input, int digitCount) {
      StringBuilder digits = new StringBuilder();
      StringBuilder rest = new StringBuilder();
      int i = 0;

      for(int length = input.length(); i < length; ++i) {
         char ch = input.charAt(i);
         if(Character.isDigit(ch)) {
            digits.append(ch);
         } else {
            rest.append(ch);
         }
      }

      Pair<String, String> parts = new Pair<>(digits.toString(), rest.toString());
      return ((String)parts.getFirst()).length() == digitCount;
   }
}
