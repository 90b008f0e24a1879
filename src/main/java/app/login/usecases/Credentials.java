/*
 * Value holder for a login username and password, with equality and hash built from both fields.
 */
package app.login.usecases;

import kotlin.jvm.internal.Intrinsics;

public final class Credentials {
  public final String password;

  public final String username;

  public Credentials(String username, String password) {
    // Both values must be non-null, since a null throws here, so objects built by this constructor
    // never take the null branches in hashCode.
    Intrinsics.checkParameterIsNotNull(username, "username");
    Intrinsics.checkParameterIsNotNull(password, "password");
    this.username = username;
    this.password = password;
  }

  public boolean equals(Object other) {
    // The same reference is equal at once; otherwise both fields must match.
    if (this != other) {
      if (other instanceof Credentials) {
        Credentials credentials = (Credentials) other;
        if (Intrinsics.areEqual(this.username, credentials.username)) {
          String ownPassword = this.password;
          String otherPassword = credentials.password;
          if (Intrinsics.areEqual(ownPassword, otherPassword)) {
            return true;
          }
        }
      }
      return false;
    }
    return true;
  }

  public int hashCode() {
    String username = this.username;
    int result;
    if (username != null) {
      result = username.hashCode();
    } else {
      result = 0;
    }
    // The result is 31 * username hash + password hash. For example, hashes 2 and 5 give 67.
    // Overflow wraps around inside int.
    int i = result * 31;
    String password = this.password;
    int hashCode = password != null ? password.hashCode() : 0;
    return i + hashCode;
  }

  public String toString() {
    return "UsernamePassword(username=" + this.username + ", password=" + this.password + ")";
  }
}
