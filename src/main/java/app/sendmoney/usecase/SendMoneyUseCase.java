/*
 * Sends money by passing the request data straight to moneyTransferRepository.sendMoney. It
 * reduces the result to success with Unit, or to failure with the repository's error. Unlike
 * RequestMoneyUseCase, it does not look up the current user first.
 */
package app.sendmoney.usecase;

import com.galnonix.payment.domain.UseCaseError;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class SendMoneyUseCase extends BaseUseCase {
   @Override
   public Object execute(Object param, Continuation continuation) {
      SendMoneyUseCaseData data = (SendMoneyUseCaseData)param;
      UseCaseResult result = ServiceLocator.moneyTransferRepository.sendMoney(data);
      UseCaseResult response;
      switch (result.status.ordinal()) {
         case 0:
            response = UseCaseResult.Companion.success(Unit.INSTANCE);
            break;
         case 1:
            Object error = result.error;
            if (error == null) {
               // An error status without an error throws instead of building a failure from null.
               Intrinsics.throwNpe();
            }

            response = (UseCaseResult)this.failure((UseCaseError)error);
            break;
         default:
            // Statuses beyond the two known ones throw.
            throw new NoWhenBranchMatchedException();
      }

      return response;
   }
}
