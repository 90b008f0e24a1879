/*
 * Immutable value holder for a send: amount, target account number, pin and description, with
 * value-based equals, hashCode and toString over all four fields.
 */
package app.sendmoney.usecase;

import kotlin.jvm.internal.Intrinsics;

public final class SendMoneyUseCaseData {
   public final String accountNumber;
   public final String amount;
   public final String description;
   public final String pin;

   /**
    * The parameter order (amount, accountNumber, pin, description) is the order
    * SendMoneyViewModel.send passes them in. Each must be non-null, or the Kotlin intrinsic
    * throws.
    */
   public SendMoneyUseCaseData(String amount,
                               String accountNumber, String pin,
                               String description) {
      Intrinsics.checkParameterIsNotNull(amount, "amount");
      Intrinsics.checkParameterIsNotNull(accountNumber, "accountNumber");
      Intrinsics.checkParameterIsNotNull(pin, "pin");
      Intrinsics.checkParameterIsNotNull(description, "description");
      this.amount = amount;
      this.accountNumber = accountNumber;
      this.pin = pin;
      this.description = description;
   }

   @Override
   public boolean equals(Object o) {
      // The same instance is equal at once. Otherwise the other object must be this type with
      // every string equal through Intrinsics.areEqual, which treats two nulls as equal.
      if (this != o) {
         if (o instanceof SendMoneyUseCaseData) {
            SendMoneyUseCaseData other = (SendMoneyUseCaseData)o;
            if (Intrinsics.areEqual(this.amount, other.amount) && Intrinsics.areEqual(this.accountNumber, other.accountNumber) && Intrinsics.areEqual(this.pin, other.pin) && Intrinsics.areEqual(this.description, other.description)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      String value = this.amount;
      // descriptionHash starts at 0 so its null case needs no else branch.
      int descriptionHash = 0;
      int amountHash;
      if (value != null) {
         amountHash = value.hashCode();
      } else {
         amountHash = 0;
      }

      value = this.accountNumber;
      int accountNumberHash;
      if (value != null) {
         accountNumberHash = value.hashCode();
      } else {
         accountNumberHash = 0;
      }

      value = this.pin;
      int pinHash;
      if (value != null) {
         pinHash = value.hashCode();
      } else {
         pinHash = 0;
      }

      value = this.description;
      if (value != null) {
         descriptionHash = value.hashCode();
      }

      // This is the standard 31-multiplier fold with no trailing multiply, since there is no extra
      // field; overflow wraps. With hashes a, b, c, d it yields ((a*31+b)*31+c)*31+d, so hashes 1,
      // 0, 0, 0 give 29791.
      return ((amountHash * 31 + accountNumberHash) * 31 + pinHash) * 31 + descriptionHash;
   }

   @Override
   public String toString() {
      return "SendMoneyUseCaseData(amount=" + this.amount + ", accountNumber=" + this.accountNumber + ", pin=" + this.pin + ", description=" + this.description + ")";
   }
}
