/*
 * Gathers simple string checks on one shared Checks instance, reachable as CHECKS. Several checks
 * first trim characters at or below space from both ends. The digit checks hand length and digit
 * counting to DigitCountValidator subclasses.
 */
package app.validation.rules;

import kotlin.jvm.internal.Intrinsics;

public interface Validators {
   Checks CHECKS = Checks.INSTANCE;

   final class Checks {
      public static final Checks INSTANCE = new Checks();

      /**
       * Null, empty and all-blank input give false; when every character is blank, the scan pushes
       * start past end and the trimmed text is empty.
       */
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
         return !Intrinsics.areEqual(trimmed, "");
      }

      /**
       * Exact, case-sensitive match; null arguments are rejected by the parameter checks rather
       * than compared.
       */
      public final boolean isConfirmed(String originalValue, String confirmedValue) {
         Intrinsics.checkParameterIsNotNull(originalValue, "originalValue");
         Intrinsics.checkParameterIsNotNull(confirmedValue, "confirmedValue");
         return Intrinsics.areEqual(originalValue, confirmedValue);
      }

      /**
       * Needs four digits after trimming, so " 0420 " is valid while "42" and "04a0" are not.
       */
      public final boolean isValidPin(String pin) {
         Intrinsics.checkParameterIsNotNull(pin, "pin");
         return new FourDigitCardValidator().test(pin);
      }

      /**
       * Asks hasDigitCount for the trimmed length itself, which holds only when every character is
       * a digit, and takes the cap from the sixteen-digit validator. So "12345" passes, while 17
       * digits or "1234-5678" fail.
       */
      public final boolean isValidAccountNumber(String accountNumber) {
         Intrinsics.checkParameterIsNotNull(accountNumber, "accountNumber");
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
