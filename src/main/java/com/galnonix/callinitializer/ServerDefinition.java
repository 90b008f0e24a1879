/*
 * Immutable, value-compared holder of the four strings needed to reach the call server: base URL,
 * user name, auth token and application id. The constructor rejects a null for any of them. equals
 * and hashCode both use all four fields, and toString lists each field by name.
 */
package com.galnonix.callinitializer;

import kotlin.jvm.internal.Intrinsics;

/**
 * Parameters required to establish a server connection
 */
public final class ServerDefinition {

  private final String baseServerUrl;
  private final String userName;
  private final String authToken;
  private final String applicationId;

  /**
   * Intrinsics.checkNotNullParameter throws, naming the parameter, when any argument is null, so
   * no field of a constructed object is null.
   */
  public ServerDefinition(String baseServerUrl, String userName, String authToken, String applicationId) {
    Intrinsics.checkNotNullParameter(baseServerUrl, "baseServerUrl");
    Intrinsics.checkNotNullParameter(userName, "userName");
    Intrinsics.checkNotNullParameter(authToken, "authToken");
    Intrinsics.checkNotNullParameter(applicationId, "applicationId");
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
   * under Intrinsics.areEqual.
   */
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof ServerDefinition) {
        ServerDefinition that = (ServerDefinition)other;
        if (Intrinsics.areEqual(this.baseServerUrl, that.baseServerUrl) && Intrinsics.areEqual(this.userName, that.userName) && Intrinsics.areEqual(this.authToken, that.authToken) && Intrinsics.areEqual(this.applicationId, that.applicationId)) {
          return true;
        }
      }

      return false;
    } else {
      return true;
    }
  }

  /**
   * Combines the four string hashes with multiplier 31, giving a*29791 + b*961 + c*31 + d with int
   * wraparound. For hashes 1, 2, 3, 4 that is 29791 + 1922 + 93 + 4 = 31810. It uses the same
   * fields as equals, so equal objects hash alike. The null branches give 0 but are not reached
   * for objects built through the constructor.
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
