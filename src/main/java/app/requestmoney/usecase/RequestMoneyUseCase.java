/*
 * Requests money on behalf of the current user. execute first loads the user from walletRepository
 * and turns a failed lookup into a failure carrying that lookup's error. Otherwise it calls
 * moneyTransferRepository.requestMoney with the request data and the user's wallet number. It then
 * reduces the repository result to success with Unit, or to failure with the repository's error.
 */
package app.requestmoney.usecase;

import com.galnonix.payment.domain.UseCaseError;

import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;
import app.qrcode.data.UserInfo;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class RequestMoneyUseCase extends BaseUseCase {
   @Override
   public Object execute(Object param, Continuation continuation) {
      RequestMoneyUseCaseData data = (RequestMoneyUseCaseData)param;
      UseCaseResult account = ServiceLocator.walletRepository.getCurrentUser();
      // Only ordinal 1, the error status, stops here; any other status falls through and reads the
      // value.
      if (account.status.ordinal() == 1) {
         Object accountError = account.error;
         if (accountError == null) {
            Intrinsics.throwNpe();
         }

         return (UseCaseResult)this.failure((UseCaseError)accountError);
      }
      UserInfo userInfo = (UserInfo)account.value;
      // If the lookup succeeded but carried no UserInfo, null is passed as the wallet number
      // rather than failing.
      UseCaseResult result = ServiceLocator.moneyTransferRepository.requestMoney(data, userInfo != null ? userInfo.walletNumber : null);
      UseCaseResult response;
      switch (result.status.ordinal()) {
         case 0:
            // The repository's success value is dropped, so callers only learn that the request
            // went through.
            response = UseCaseResult.Companion.success(Unit.INSTANCE);
            break;
         case 1:
            Object error = result.error;
            if (error == null) {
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
