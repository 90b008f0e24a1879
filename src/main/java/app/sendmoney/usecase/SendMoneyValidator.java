/*
 * Validates a send before submission. execute collects the AccountNumberRules errors for the
 * PaymentData and appends an own-account error when the entered account number equals the current
 * user's wallet number. It returns success with Unit for an empty list, or an error result with
 * every collected error.
 */
package app.sendmoney.usecase;

import com.galnonix.payment.money.Errors$OwnAccountError;


import app.account.repository.ServiceLocator;
import app.core.result.BaseUseCase;
import app.core.result.UseCaseResult;
import app.payment.validation.AccountNumberRules;
import app.payment.validation.PaymentData;
import app.qrcode.data.UserInfo;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class SendMoneyValidator extends BaseUseCase {
   public final AccountNumberRules accountValidator = new AccountNumberRules();

   @Override
   public Object execute(Object t, Continuation continuation) {
      PaymentData paymentData = (PaymentData)t;
      UseCaseResult result = ServiceLocator.walletRepository.getCurrentUser();
      // The rule output is copied into a new ArrayList so the own-account error can be appended.
      ArrayList rules = new ArrayList(this.accountValidator.validate(paymentData));
      // The lookup status is ignored. A failed lookup leaves value null, so accountNumber stays
      // null and the check below only matches when the entered account number is null as well.
      UserInfo account = (UserInfo)result.value;
      String accountNumber = null;
      if (account != null) {
         accountNumber = account.walletNumber;
      }

      // the given account must not be the user's own default account
      if (Intrinsics.areEqual(accountNumber, paymentData.accountNumber)) {
         rules.add(Errors$OwnAccountError.INSTANCE);
      }

      // The parameter t is reused to hold the result that is returned.
      t = rules.isEmpty() ? UseCaseResult.Companion.success(Unit.INSTANCE) : UseCaseResult.Companion.error(rules);
      return t;
   }
}
