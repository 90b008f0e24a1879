/*
 * Callback for a finished money request. invoke reads the UseCaseResult and, on success, posts
 * PaymentViewData(true, "", null) to the view model's models. On error it hands the error list to
 * showErrors. Any other status does nothing, and invoke always returns Unit.
 */
package app.requestmoney.viewmodel;

import app.core.result.UseCaseResult;
import app.requestmoney.usecase.RequestMoneyUseCaseData;
import app.transfer.view.PaymentViewData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class RequestMoneyResultObserver extends Lambda implements Function1 {
   public final RequestMoneyViewModel viewModel;

   /**
    * Only the view model is kept; the data argument is not stored.
    */
   public RequestMoneyResultObserver(
      RequestMoneyViewModel viewModel, RequestMoneyUseCaseData data) {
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
               // An error status with a null error throws rather than passing null to showErrors.
               Intrinsics.throwNpe();
            }
            this.viewModel.showErrors((List) error);
         }
      } else {
         this.viewModel.models.postValue(
            new PaymentViewData(true, "", null));
      }
      return Unit.INSTANCE;
   }
}
