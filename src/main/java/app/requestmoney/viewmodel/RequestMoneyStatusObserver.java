/*
 * Turns a UseCaseResult into view-model signals. Success posts true to sendSuccess, error passes
 * the error list to showErrors, and other statuses do nothing. It differs from
 * RequestMoneyResultObserver only in signalling success through sendSuccess instead of models.
 */
package app.requestmoney.viewmodel;

import app.core.result.UseCaseResult;
import app.payment.validation.PaymentData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class RequestMoneyStatusObserver extends Lambda implements Function1 {
   public final RequestMoneyViewModel viewModel;

   /**
    * The PaymentData argument is accepted but not kept.
    */
   public RequestMoneyStatusObserver(
      RequestMoneyViewModel viewModel, PaymentData data) {
      super(1);
      this.viewModel = viewModel;
   }

   @Override
   public Object invoke(Object it) {
      UseCaseResult result = (UseCaseResult) it;
      Intrinsics.checkParameterIsNotNull(result, "it");
      // ordinal 0 is the success status, 1 the error status
      int ordinal = result.status.ordinal();
      if (ordinal != 0) {
         if (ordinal == 1) {
            Object error = result.error;
            if (error == null) {
               // An error status must carry a list; null throws here.
               Intrinsics.throwNpe();
            }
            this.viewModel.showErrors((List) error);
         }
      } else {
         this.viewModel.sendSuccess.postValue(true);
      }
      return Unit.INSTANCE;
   }
}
