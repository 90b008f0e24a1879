/*
 * Use case that asks the wallet repository whether the device is registered and returns that
 * result's value as a success, ignoring its input.
 */
package app.login.usecases;

import app.account.repository.ServiceLocator;
import app.core.result.UseCase;
import app.core.result.UseCaseResult;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class ReadSecurityCodeUseCase implements UseCase {
  @Override
  public Object execute(Object input, Continuation completion) {
    UseCaseResult result = ServiceLocator.walletRepository.isDeviceRegistered();
    UseCaseResult.ResultFactory resultFactory = UseCaseResult.resultFactory;
    Object securityCode = result.value;
    // The status is not checked, so a result with no value throws here, whatever its status.
    if (securityCode == null) {
      Intrinsics.throwNpe();
    }
    return resultFactory.success(securityCode);
  }
}
