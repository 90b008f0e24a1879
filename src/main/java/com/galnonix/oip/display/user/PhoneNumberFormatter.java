/*
 * Formats a phone number once, at construction, after forcing a leading "+", and keeps the result
 * for getFormattedNumber.
 */
package com.galnonix.oip.display.user;

import android.annotation.SuppressLint;
import android.telephony.PhoneNumberUtils;

import com.galnonix.utilitylibrary.AndroidVersion;

import java.util.Locale;

public class PhoneNumberFormatter {

  private String formattedNumber;

  @SuppressLint("NewApi")
  public PhoneNumberFormatter(String phoneNumber) {
    // "4915112345" becomes "+4915112345", while "+44..." is left as is; a null number throws
    // NullPointerException here.
    if (!phoneNumber.startsWith("+")) {
      phoneNumber = "+" + phoneNumber;
    }
    // Lollipop and later use the overload that takes the device locale's country as the default
    // region.
    if (AndroidVersion.isLollipopOrLater()) {
      formattedNumber =
          PhoneNumberUtils.formatNumber(phoneNumber, Locale.getDefault().getCountry());
    } else {
      formattedNumber = PhoneNumberUtils.formatNumber(phoneNumber);
    }
  }

  public String getFormattedNumber() {
    return formattedNumber;
  }
}
