/*
 * Turns a UseCaseResult into view-model signals for a send. Success posts true to sendSuccess,
 * error hands the error list to showErrors, and any other status is ignored. invoke returns Unit
 * in every case.
 */
package app.sendmoney.viewmodel;

import app.core.result.UseCaseResult;
import app.payment.validation.PaymentData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class SendMoneyStatusObserver extends Lambda implements Function1 {
   public final SendMoneyViewModel viewModel;

   /**
    * The PaymentData argument is accepted but not stored; only the view model is kept.
    */
   public SendMoneyStatusObserver(SendMoneyViewModel viewModel,
                                  PaymentData data) {
      super(1);
      this.viewModel = viewModel;
   }

   @Override
   public Object invoke(Object it) {
      UseCaseResult result = (UseCaseResult)it;
      Intrinsics.checkParameterIsNotNull(result, "it");
      // ordinal 0 is the success status, 1 the error status
      int ordinal = result.status.ordinal();
      if (ordinal != 0) {
         if (ordinal == 1) {
            Object error = result.error;
            if (error == null) {
               // An error status that carries no list throws rather than passing null on.
               Intrinsics.throwNpe();
            }
            this.viewModel.showErrors((List)error);
         }
      } else {
         this.viewModel.sendSuccess.postValue(true);
      }

      return Unit.INSTANCE;
   }
}
