/*
 * Use case that validates a wallet number and, only if it passes, asks the wallet repository to
 * send a username reminder. Validation errors come back as a failure without any repository call.
 * A repository error goes through the inherited failure helper, and a success carries Unit.
 */
package app.login.usecases;

import com.galnonix.payment.domain.UseCaseError;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.Collection;

public final class CachedLookupUseCase extends BaseUseCase {
  public final ForgotPasswordValidationRules cache;

  @Override
  public Object execute(Object input, Continuation completion) {
    String walletNumber = (String) input;
    UseCaseResult cachedUseCaseResult;
    // The only rule here checks that the number isn't blank, so a blank number ends in a failure
    // at this step.
    Collection cache = this.cache.validate(walletNumber);
    if (!cache.isEmpty()) {
      cachedUseCaseResult = UseCaseResult.resultFactory.failure(cache);
    } else {
      UseCaseResult res = ServiceLocator.walletRepository.sendUsernameReminder(walletNumber);
      switch (res.status) {
        case SUCCESS:
          cachedUseCaseResult = UseCaseResult.resultFactory.success(Unit.INSTANCE);
          break;
        case ERROR:
          // The repository's error is cast to a single UseCaseError and passed to the inherited
          // failure helper.
          cachedUseCaseResult = this.failure((UseCaseError) res.error);
          break;
        default:
          throw new NoWhenBranchMatchedException();
      }
    }
    return cachedUseCaseResult;
  }

  public CachedLookupUseCase() {
    this.cache = new ForgotPasswordValidationRules();
  }
}
