/*
 * Builds a SendMoneyUseCaseData from the form model plus a separately supplied pin and runs
 * SendMoneyUseCase through the inherited executeUseCase. A local observer maps the result back
 * onto this view model.
 */
package app.sendmoney.viewmodel;

import app.core.result.UseCaseResult;
import app.sendmoney.usecase.SendMoneyUseCase;
import app.sendmoney.usecase.SendMoneyUseCaseData;
import app.transfer.view.PaymentUiModel;
import app.transfer.view.PaymentViewData;
import app.transfer.view.PaymentViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

/**
 * Starts a send-money use case. Results come back through the inherited showErrors and
 * models.
 */
public final class SendMoneyViewModel extends PaymentViewModel {

   public final void send(PaymentUiModel paymentData,
                          String pin) {
      Intrinsics.checkParameterIsNotNull(paymentData, "model");
      Intrinsics.checkParameterIsNotNull(pin, "pin");
      // The pin comes from the argument, not from the model. The values are passed in the
      // constructor's order: amount, accountNumber, pin, description.
      SendMoneyUseCaseData data = new SendMoneyUseCaseData(
         paymentData.amount, paymentData.accountNumber, pin,
         paymentData.description);
      // This is a local class so invoke can reach this view model's showErrors and models; the
      // data given to its constructor is not stored.
      final class SendMoneyObserver extends Lambda implements Function1 {
         public SendMoneyObserver(SendMoneyUseCaseData data) {
            super(1);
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
                     // An error status with a null error throws instead of calling showErrors with
                     // null.
                     Intrinsics.throwNpe();
                  }
                  SendMoneyViewModel.this.showErrors((List)error);
               }
            } else {
               // Success posts PaymentViewData(true, "", null), the same payload that
               // RequestMoneyResultObserver posts.
               SendMoneyViewModel.this.models
                  .postValue(new PaymentViewData(true, "", null));
            }

            return Unit.INSTANCE;
         }
      }

      this.executeUseCase(new SendMoneyUseCase(), data,
                          new SendMoneyObserver(data));
   }
}
