/*
 * Immutable value holder for a money request: pin, amount, source account, description and a tip
 * flag, with value-based equals, hashCode and toString over all five.
 */
package app.requestmoney.usecase;

import kotlin.jvm.internal.Intrinsics;

public final class RequestMoneyUseCaseData {
   public final String amount;
   public final String description;
   public final String fromAccount;
   public final String pin;
   public final boolean tip;

   /**
    * The parameter order (pin, amount, fromAccount, description, tip) differs from the field
    * declaration order, so positional callers must follow it exactly. Each of the four strings
    * throws through the Kotlin intrinsic when it is null.
    */
   public RequestMoneyUseCaseData(String pin, String amount, String fromAccount,
                                  String description, boolean tip) {
      Intrinsics.checkParameterIsNotNull(pin, "pin");
      Intrinsics.checkParameterIsNotNull(amount, "amount");
      Intrinsics.checkParameterIsNotNull(fromAccount, "fromAccount");
      Intrinsics.checkParameterIsNotNull(description, "description");
      this.pin = pin;
      this.amount = amount;
      this.fromAccount = fromAccount;
      this.description = description;
      this.tip = tip;
   }

   @Override
   public boolean equals(Object o) {
      // The same instance is equal at once. Otherwise the other object must be this type and match
      // on every field, with strings compared through Intrinsics.areEqual, which also counts two
      // nulls as equal.
      if (this != o) {
         if (o instanceof RequestMoneyUseCaseData) {
            RequestMoneyUseCaseData other = (RequestMoneyUseCaseData)o;
            if (Intrinsics.areEqual(this.pin, other.pin) && Intrinsics.areEqual(this.amount, other.amount) && Intrinsics.areEqual(this.fromAccount, other.fromAccount) && Intrinsics.areEqual(this.description, other.description) && this.tip == other.tip) {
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
      String value = this.pin;
      // descriptionHash starts at 0 so its null case needs no else branch, unlike the other three
      // strings.
      int descriptionHash = 0;
      int pinHash;
      if (value != null) {
         pinHash = value.hashCode();
      } else {
         pinHash = 0;
      }

      value = this.amount;
      int amountHash;
      if (value != null) {
         amountHash = value.hashCode();
      } else {
         amountHash = 0;
      }

      value = this.fromAccount;
      int fromAccountHash;
      if (value != null) {
         fromAccountHash = value.hashCode();
      } else {
         fromAccountHash = 0;
      }

      value = this.description;
      if (value != null) {
         descriptionHash = value.hashCode();
      }

      // The string hashes are folded in the same order equals compares them, with the usual 31
      // multiplier and one extra multiply to make room for tip. Overflow wraps silently as int
      // arithmetic. For example, all string hashes 0 and tip true give 0 + 1 = 1.
      int hash = (((pinHash * 31 + amountHash) * 31 + fromAccountHash) * 31 + descriptionHash) * 31;
      // tip adds 1 when true and 0 when false, so two objects that differ only in tip get hashes
      // one apart.
      int tipHash = this.tip ? 1 : 0;
      return hash + tipHash;
   }

   @Override
   public String toString() {
      return "RequestMoneyUseCaseData(pin=" + this.pin + ", amount=" + this.amount + ", fromAccount=" + this.fromAccount + ", description=" + this.description + ", tip=" + this.tip + ")";
   }
}
