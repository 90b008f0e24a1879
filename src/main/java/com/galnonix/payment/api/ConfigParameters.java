/*
 * Holds the payment server address in a static field. init stores it, and getServerAddress returns
 * it but throws a RuntimeException while it is still empty, so init must come first.
 */
package com.galnonix.payment.api;

public final class ConfigParameters {
   public static String serverAddress = "";
   public static final ConfigParameters INSTANCE;

   public final String getServerAddress() {
      if (serverAddress.length() == 0) {
         throw new RuntimeException("Server address not set");
      } else {
         return serverAddress;
      }
   }

   public final void init(String serverAddress) {
      ConfigParameters.serverAddress = serverAddress;
   }

   static {
      INSTANCE = new ConfigParameters();
   }
}
