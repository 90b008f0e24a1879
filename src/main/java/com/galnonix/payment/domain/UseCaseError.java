/*
 * Error types returned by use cases: a base class holding a message, with one subclass per kind of
 * failure. Every subclass except ApiError exposes a shared INSTANCE and goes through the mask
 * constructor, so its message is the empty string. Only ApiError takes a message from its caller,
 * so the other cases are told apart by type, not by text.
 */
package com.galnonix.payment.domain;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class UseCaseError {
   public static final UseCaseError.UseCaseErrorCompanion Companion = new UseCaseError.UseCaseErrorCompanion();
   public final String message;
   public static final String NO_DATA_ERROR = "Data not found.";

   public final String getMessage() {
      return this.message;
   }

   public UseCaseError(String message) {
      this.message = message;
   }

   // Default-argument constructor: bit 0 of the mask means no message was given
   public UseCaseError(String message, int mask, DefaultConstructorMarker marker) {
      // With bit 0 set, the passed message is replaced by "". For example, mask 1 with null gives
      // "", while mask 0 keeps the argument.
      this((mask & 1) != 0 ? "" : message);
   }

   public UseCaseError() {
      // The no-argument form therefore gets an empty message, not null.
      this(null, 1, null);
   }

   public static final class NetworkNotAvailable extends UseCaseError {
      public static final UseCaseError.NetworkNotAvailable INSTANCE = new UseCaseError.NetworkNotAvailable();

      public NetworkNotAvailable() {
         super(null, 1, null);
      }
   }

   public static final class ServerError extends UseCaseError {
      public static final UseCaseError.ServerError INSTANCE = new UseCaseError.ServerError();

      public ServerError() {
         super(null, 1, null);
      }
   }

   public static final class AuthenticationExpired extends UseCaseError {
      public static final UseCaseError.AuthenticationExpired INSTANCE = new UseCaseError.AuthenticationExpired();

      public AuthenticationExpired() {
         super(null, 1, null);
      }
   }

   public static final class ApiError extends UseCaseError {
      public ApiError(String message) {
         // The caller's message goes straight to the base class unchanged.
         super(message);
      }
   }

   public static final class UserNotFound extends UseCaseError {
      public static final UseCaseError.UserNotFound INSTANCE = new UseCaseError.UserNotFound();

      public UserNotFound() {
         super(null, 1, null);
      }
   }

   public static final class UserLoggedOut extends UseCaseError {
      public static final UseCaseError.UserLoggedOut INSTANCE = new UseCaseError.UserLoggedOut();

      public UserLoggedOut() {
         super(null, 1, null);
      }
   }

   public static final class PushTokenUnavailable extends UseCaseError {
      public static final UseCaseError.PushTokenUnavailable INSTANCE = new UseCaseError.PushTokenUnavailable();

      public PushTokenUnavailable() {
         super(null, 1, null);
      }
   }

   public static final class UseCaseErrorCompanion {
   }
}
