/*
 * Parcelable value type holding a currency's text, its symbol and an isSet flag. equals, hashCode
 * and toString all use these three fields. writeToParcel and CurrencyCreator write and read them
 * in the same order. A second constructor builds one from a FindCurrencyUseCase model plus a flag.
 */
package com.galnonix.payment.currency.ui;

import android.os.Parcel;
import android.os.Parcelable;

import app.usecase.wallet.FindCurrencyUseCase;

import kotlin.jvm.internal.Intrinsics;

public final class Currency implements Parcelable {
   public static final Creator CREATOR = new CurrencyCreator();
   public final String text;
   public final String symbol;
   public boolean isSet;

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (this != other) {
         if (other instanceof Currency) {
            Currency currency = (Currency)other;
            // Intrinsics.areEqual treats two nulls as equal, so currencies with null text or
            // symbol still match field by field.
            if (Intrinsics.areEqual(this.text, currency.text) && Intrinsics.areEqual(this.symbol, currency.symbol) && this.isSet == currency.isSet) {
               result = true;
               return result;
            }
         }

         result = false;
      } else {
         result = true;
      }

      return result;
   }

   @Override
   public int hashCode() {
      String text = this.text;
      int symbolHash = 0;
      int textHash;
      if (text != null) {
         textHash = text.hashCode();
      } else {
         textHash = 0;
      }

      // Combines the fields with a 31 multiplier, and null fields hash to 0. For example, null
      // text, null symbol and isSet true give (0*31+0)*31+1 = 1.
      int result = textHash * 31;
      String symbol = this.symbol;
      if (symbol != null) {
         symbolHash = symbol.hashCode();
      }

      result = (result + symbolHash) * 31;
      int isSetHash = this.isSet ? 1 : 0;

      return result + isSetHash;
   }

   @Override
   public String toString() {
      return "Currency(text=" + this.text + ", symbol=" + this.symbol + ", isSet=" + this.isSet + ")";
   }

   @Override
   public void writeToParcel(Parcel parcel, int i) {
      parcel.writeString(this.text);
      parcel.writeString(this.symbol);
      // The flag travels as an int, 1 for true and 0 for false. The creator reads any nonzero int
      // as true.
      parcel.writeInt(this.isSet ? 1 : 0);
   }

   public Currency(String text, String symbol, boolean isSet) {
      this.text = text;
      this.symbol = symbol;
      this.isSet = isSet;
   }

   public Currency(FindCurrencyUseCase.CurrencyModel currencyUseCaseModel, boolean isFav) {
      this(currencyUseCaseModel.getCurrency(), currencyUseCaseModel.getSymbol(), isFav);
   }

   public static final class CurrencyCreator implements Creator {
      @Override
      public Currency createFromParcel(Parcel parcel) {
         // Reads in write order: text, then symbol, then the flag. Java evaluates arguments left
         // to right, so this order holds.
         return new Currency(parcel.readString(), parcel.readString(), parcel.readInt() != 0);
      }

      @Override
      public Currency[] newArray(int size) {
         return new Currency[size];
      }
   }
}
