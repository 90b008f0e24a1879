/*
 * Runs a login by validating the credentials first and calling the wallet repository only when no
 * rule fails. It then turns the repository's status into a UseCaseResult. A validation failure
 * carries every error the validator returned, while a repository failure carries the single error
 * it reported.
 */
package com.galnonix.payment.login.usecases;

import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;
import app.login.usecases.Credentials;
import app.login.usecases.LoginValidationRules;
import app.account.repository.ServiceLocator;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.KotlinNullPointerException;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.Collection;

public final class LoginUseCase extends BaseUseCase {
   public final LoginValidationRules validator = new LoginValidationRules();

   @Override
   public Object execute(Object input, Continuation continuation) {
      // The input must be a Credentials object; any other type fails the cast.
      Credentials credentials = (Credentials) input;
      Collection errors = this.validator.validate(credentials);
      UseCaseResult result;
      // Any validation error ends the run here, so credentials that break a rule never reach the
      // repository.
      if (!errors.isEmpty()) {
         result = UseCaseResult.Companion.failures(errors);
      } else {
         ServiceLocator locator = ServiceLocator.INSTANCE;
         UseCaseResult authResult = ServiceLocator.walletRepository.login(credentials.username, credentials.password);
         // The status ordinal picks the outcome. 0 gives a success holding Unit, 1 gives a failure
         // with the repository's error, and any other value throws NoWhenBranchMatchedException.
         int ordinal = authResult.status.ordinal();
         if (ordinal != 0) {
            if (ordinal != 1) {
               throw new NoWhenBranchMatchedException();
            }

            Object error = authResult.error;
            // A failure status without an error throws instead of producing a result.
            if (error == null) {
               throw new KotlinNullPointerException();
            }
            result = this.failure((UseCaseError) error);
         } else {
            result = UseCaseResult.Companion.success(Unit.INSTANCE);
         }
      }
      return result;
   }

   /**
    * The nested error types extend UseCaseError directly rather than ValidationError, and each
    * exposes one shared INSTANCE.
    */
   public static final class ValidationError extends UseCaseError {
      public ValidationError() {
         super(null, 1, null);
      }

      public static final class UsernameNotValid extends UseCaseError {
         public static final LoginUseCase.ValidationError.UsernameNotValid INSTANCE = new LoginUseCase.ValidationError.UsernameNotValid();

         public UsernameNotValid() {
            super(null, 1, null);
         }
      }

      public static final class PasswordNotValid extends UseCaseError {
         public static final LoginUseCase.ValidationError.PasswordNotValid INSTANCE = new LoginUseCase.ValidationError.PasswordNotValid();

         public PasswordNotValid() {
            super(null, 1, null);
         }
      }

      public static final class UsernameNotMatchingValidatedUsername extends UseCaseError {
         public static final LoginUseCase.ValidationError.UsernameNotMatchingValidatedUsername INSTANCE = new LoginUseCase.ValidationError.UsernameNotMatchingValidatedUsername();

         public UsernameNotMatchingValidatedUsername() {
            super(null, 1, null);
         }
      }
   }
}
