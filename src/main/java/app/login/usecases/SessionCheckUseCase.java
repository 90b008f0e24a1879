/*
 * Use case that decides whether the user is still logged in. execute goes through checkSession,
 * which reads the session store's active flag and, only for an active session, calls
 * isSessionExpired to compare the last login time with the clock. Each way of not being logged in
 * ends as a failure holding UserLoggedOut. The one exception is a store error from reading the
 * active flag, which is passed on unchanged.
 */
package app.login.usecases;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;

import com.galnonix.payment.domain.UseCaseError;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.List;

public final class SessionCheckUseCase extends BaseUseCase {
  public final UseCaseResult<Unit, List<UseCaseError>> isSessionExpired() {
    UseCaseResult isExpired;
    UseCaseResult res = ServiceLocator.sessionStore.getLastLoginTime();
    switch (res.status) {
      case SUCCESS:
        Object sessionTime = res.value;
        if (sessionTime == null) {
          Intrinsics.throwNpe();
        }
        // The stored time is compared with Date.getTime, so it must be in epoch milliseconds.
        long last = ((Number) sessionTime).longValue();
        long now = new Date().getTime();
        // A session older than two minutes counts as logged out.
        boolean expired = now - last > 120000 ? true : false;
        // The gap test is strict. A login 130000 ms ago fails with UserLoggedOut, one exactly
        // 120000 ms ago still succeeds, and a stored time in the future gives a negative gap that
        // never expires.
        isExpired = expired ? UseCaseResult.resultFactory.failure(CollectionsKt.listOf(
            UseCaseError.UserLoggedOut.INSTANCE)) : UseCaseResult.resultFactory.success(Unit.INSTANCE);
        break;
      case ERROR:
        // An unreadable last login time counts as logged out instead of being passed on.
        isExpired = UseCaseResult.resultFactory.failure(CollectionsKt.listOf(
            UseCaseError.UserLoggedOut.INSTANCE));
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }
    return isExpired;
  }

  public Object checkSession() {
    UseCaseResult loggedIn;
    UseCaseResult res = ServiceLocator.sessionStore.isSessionActive();
    switch (res.status) {
      case SUCCESS:
        Object sessionValue = res.value;
        if (sessionValue == null) {
          Intrinsics.throwNpe();
        }
        boolean isLoggedIn = ((Boolean) sessionValue).booleanValue();
        // An inactive session goes straight to UserLoggedOut without reading the login time.
        loggedIn = isLoggedIn ? isSessionExpired() : UseCaseResult.resultFactory.failure(
            CollectionsKt.listOf(UseCaseError.UserLoggedOut.INSTANCE));
        break;
      case ERROR:
        Object error = res.error;
        if (error == null) {
          Intrinsics.throwNpe();
        }
        // The store's own error is wrapped in a one-item list, so callers see it instead of
        // UserLoggedOut.
        loggedIn = UseCaseResult.resultFactory.failure(CollectionsKt.listOf(error));
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }
    return loggedIn;
  }

  @Override
  public Object execute(Object input, Continuation completion) {
    // The input is ignored; the result depends only on the session store and the clock.
    return checkSession();
  }
}
