package app.validation.rules;

import g.f.b.k;

public interface Validators {
   Checks CHECKS = Checks.INSTANCE;

   final class Checks {
      public static final Checks INSTANCE = new Checks();

      public final boolean isNotBlank(String value) {
         if(value == null) {
            return false;
         }

         int start = 0;
         int end = value.length() - 1;
         boolean startFound = false;
         // trim whitespace and control characters from both ends
         while(start <= end) {
            boolean blank = value.charAt(startFound ? end : start) <= ' ';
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

         String trimmed = value.subSequence(start, end + 1).toString();
         return !k.a((Object)trimmed, (Object)"");
      }

      public final boolean isConfirmed(String originalValue, String confirmedValue) {
         k.b(originalValue, "originalValue");
         k.b(confirmedValue, "confirmedValue");
         return k.a((Object)originalValue, (Object)confirmedValue);
      }

      public final boolean isValidPin(String pin) {
         k.b(pin, "pin");
         return new FourDigitCardValidator().test(pin);
      }

      public final boolean isValidAccountNumber(String accountNumber) {
         k.b(accountNumber, "accountNumber");
         DigitCountValidator validator = new SixteenDigitCardValidator();
         boolean result = false;
         if(accountNumber != null) {
            int start = 0;
            int end = accountNumber.length() - 1;
            boolean startFound = false;
            // trim whitespace and control characters from both ends
            while(start <= end) {
               boolean blank = accountNumber.charAt(startFound ? end : start) <= ' ';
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

            String trimmed = accountNumber.subSequence(start, end + 1).toString();
            // non-empty, at most the required length, digits only
            if(trimmed.length() > 0 && trimmed.length() <= validator.getRequiredLength() && validator.hasDigitCount(trimmed, trimmed.length())) {
               result = true;
            }
         }

         return result;
      }
   }
}
