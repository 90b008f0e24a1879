package com.galnonix.callinitializer;

import g.f.b.k;

/**
 * Parameters required to establish a server connection
 */
public final class ServerDefinition {

  /**
   * All four values are fixed at construction; equals, hashCode and toString use all of them.
   */
  private final String baseServerUrl;
  private final String userName;
  private final String authToken;
  private final String applicationId;

  public ServerDefinition(String baseServerUrl, String userName, String authToken, String applicationId) {
    k.b(baseServerUrl, "baseServerUrl");
    k.b(userName, "userName");
    k.b(authToken, "authToken");
    k.b(applicationId, "applicationId");
    this.baseServerUrl = baseServerUrl;
    this.userName = userName;
    this.authToken = authToken;
    this.applicationId = applicationId;
  }

  public final String getBaseServerUrl() {
    return baseServerUrl;
  }

  public final String getUserName() {
    return userName;
  }

  public final String getAuthToken() {
    return authToken;
  }

  public final String getApplicationId() {
    return applicationId;
  }

  /**
   * Equal when it is the same object, or another ServerDefinition whose four fields all match
   * under k.a.
   */
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof ServerDefinition) {
        ServerDefinition that = (ServerDefinition)other;
        if (k.a(this.baseServerUrl, that.baseServerUrl) && k.a(this.userName, that.userName) && k.a(this.authToken, that.authToken) && k.a(this.applicationId, that.applicationId)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  /**
   * Null fields count as 0, and fields combine with multiplier 31 in declaration order, with
   * overflow wrapping. Example: field hashes 1, 2, 3, 4 give ((1*31+2)*31+3)*31+4 = 31810.
   */
  public int hashCode() {
    String field = this.baseServerUrl;
    int applicationIdHash = 0;
    int baseServerUrlHash;
    if (field != null) {
      baseServerUrlHash = field.hashCode();
    } else {
      baseServerUrlHash = 0;
    }

    field = this.userName;
    int userNameHash;
    if (field != null) {
      userNameHash = field.hashCode();
    } else {
      userNameHash = 0;
    }

    field = this.authToken;
    int authTokenHash;
    if (field != null) {
      authTokenHash = field.hashCode();
    } else {
      authTokenHash = 0;
    }

    field = this.applicationId;
    if (field != null) {
      applicationIdHash = field.hashCode();
    }

    return ((baseServerUrlHash * 31 + userNameHash) * 31 + authTokenHash) * 31 + applicationIdHash;
  }

  public String toString() {
    return "CallLibraryServerDefinition(baseServerUrl=" + this.baseServerUrl + ", userName=" + this.userName + ", authToken=" + this.authToken + ", applicationId=" + this.applicationId + ")";
  }
}
