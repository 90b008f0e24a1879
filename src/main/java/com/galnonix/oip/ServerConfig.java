/*
 * Holds server addresses, keys and identifiers in static fields, set in one step by configure and
 * read through the single shared instance. Each field starts empty. Most getters throw
 * RuntimeException while their value is still empty, so configure must run before they are read.
 * The payment address getter has no such check.
 */
package com.galnonix.oip;

import org.jetbrains.annotations.NotNull;

public final class ServerConfig {
  /**
   * The only instance, since the constructor is private. The values themselves are static, so they
   * are shared process-wide.
   */
  public static final ServerConfig instance = new ServerConfig();
  private ServerConfig() {}

  private static String octopusServerAddress = "";
  private static String chatServerAddress = "";
  private static String signalingServerAddress = "";
  private static String ecommerceServerAddress = "";
  private static String paymentServerAddress = "";
  private static String tenantKey = "";
  private static String partnerAppUid = "";
  private static String applicationUid = "";
  private static String partnerWebUrl = "";
  private static String shareChannelLinkFormat = "";

  public final String getOctopusServerAddress() {
    if(octopusServerAddress.isEmpty()) throw new RuntimeException("Octopus server address not set");
    return octopusServerAddress;
  }

  public final String getChatServerAddress() {
    if(chatServerAddress.isEmpty()) throw new RuntimeException("Chat server address not set");
    return chatServerAddress;
  }

  public final String getSignalingServerAddress() {
    if(signalingServerAddress.isEmpty()) throw new RuntimeException("Signaling server address not set");
    return signalingServerAddress;
  }

  public final String getEcommerceServerAddress() {
    if(ecommerceServerAddress.isEmpty()) throw new RuntimeException("E-commerce server address not set");
    return ecommerceServerAddress;
  }

  /**
   * Unlike the other getters, this one never throws and returns the empty initial value if
   * configure has not run.
   */
  public final String getPaymentServerAddress() {
    return paymentServerAddress;
  }

  public final String getTenantKey() {
    if(tenantKey.isEmpty()) throw new RuntimeException("Tenant key not set");
    return tenantKey;
  }

  public final String getApplicationUid() {
    if(applicationUid.isEmpty()) throw new RuntimeException("Application UID not set");
    return applicationUid;
  }

  public final String getPartnerAppUid() {
    if(partnerAppUid.isEmpty()) throw new RuntimeException("Partner application UID not set");
    return partnerAppUid;
  }

  public final String getPartnerWebUrl() {
    if(partnerWebUrl.isEmpty()) throw new RuntimeException("Partner web URL not set");
    return partnerWebUrl;
  }

  public final String getShareChannelLinkFormat() {
    if(shareChannelLinkFormat.isEmpty()) throw new RuntimeException("Share channel link format not set");
    return shareChannelLinkFormat;
  }

  /**
   * Replaces all ten values at once without checking them. Passing an empty tenant key is accepted
   * here, but getTenantKey then throws "Tenant key not set" later.
   */
  public final void configure(@NotNull String octopusServerAddress,
                              @NotNull String chatServerAddress,
                              @NotNull String signalingServerAddress,
                              @NotNull String ecommerceServerAddress,
                              @NotNull String paymentServerAddress,
                              @NotNull String tenantKey,
                              @NotNull String applicationUid,
                              @NotNull String partnerAppUid,
                              @NotNull String partnerWebUrl,
                              @NotNull String shareChannelLinkFormat) {
    this.octopusServerAddress = octopusServerAddress;
    this.chatServerAddress = chatServerAddress;
    this.signalingServerAddress = signalingServerAddress;
    this.ecommerceServerAddress = ecommerceServerAddress;
    this.paymentServerAddress = paymentServerAddress;
    this.tenantKey = tenantKey;
    this.applicationUid = applicationUid;
    this.partnerAppUid = applicationUid;
    this.partnerAppUid = partnerAppUid;
    this.partnerWebUrl = partnerWebUrl;
    this.shareChannelLinkFormat = shareChannelLinkFormat;
  }
}
