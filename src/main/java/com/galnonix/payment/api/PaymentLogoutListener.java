/*
 * Callback contract with one method, onLogout, which takes a boolean flag.
 */
package com.galnonix.payment.api;

public interface PaymentLogoutListener {
   void onLogout(boolean value);
}
