/*
 * Validates a money request before it is sent. execute runs the DescriptionRules checks on the
 * PaymentData and adds an own-account error when the entered account number equals the current
 * user's wallet number. It returns success with Unit when nothing was collected, otherwise an
 * error result carrying the whole list.
 */
package app.requestmoney.usecase;

import com.galnonix.payment.money.Errors$OwnAccountError;


import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;
import app.payment.validation.DescriptionRules;
import app.payment.validation.PaymentData;
import app.qrcode.data.UserInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class RequestMoneyValidator extends BaseUseCase {
   /**
    * This rule set's validate output seeds the error list in execute.
    */
   public final DescriptionRules ownAccountChecker = new DescriptionRules();

   @Override
   public Object execute(Object param, Continuation continuation) {
      PaymentData data = (PaymentData)param;
      UseCaseResult account = ServiceLocator.walletRepository.getCurrentUser();
      // The rule output is copied into a fresh ArrayList so the own-account error can be appended
      // without touching the list validate returned.
      ArrayList list = new ArrayList(this.ownAccountChecker.validate(data));
      // The lookup's status is not checked. A failed lookup gives a null value, which leaves
      // walletNumber null.
      UserInfo userInfo = (UserInfo)account.value;
      String walletNumber = null;
      if (userInfo != null) {
         walletNumber = userInfo.walletNumber;
      }

      // the given account must not be the user's own default account
      if (Intrinsics.areEqual(walletNumber, data.accountNumber)) {
         list.add(Errors$OwnAccountError.INSTANCE);
      }

      UseCaseResult response;
      if (list.isEmpty()) {
         response = UseCaseResult.Companion.success(Unit.INSTANCE);
      } else {
         response = UseCaseResult.Companion.error(list);
      }

      return response;
   }
}
