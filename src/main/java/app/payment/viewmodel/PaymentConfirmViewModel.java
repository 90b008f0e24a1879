/*
 * Submits a confirmed transfer by packing the model's amount, pin and description into an
 * ExtendedAmountRequest and handing it to the inherited executeUseCase, together with a
 * ResultConverter and a local observer. The observer receives the UseCaseResult. On success it
 * flags the same model instance as submitted and posts it to uiLiveData. On error it passes the
 * error list to mapErrors.
 */
package app.payment.viewmodel;

import app.core.result.UseCaseResult;
import app.transfer.mapping.ResultConverter;
import app.transfer.usecase.ExtendedAmountRequest;
import app.transfer.view.TransferUiModel;
import app.transfer.view.TransferViewModel;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class PaymentConfirmViewModel extends TransferViewModel {
   @Override
   public void render(TransferUiModel model) {
      Intrinsics.checkParameterIsNotNull(model, "model");
      // This is a local class so it can capture the render argument model and reach the enclosing
      // view model's uiLiveData and mapErrors; super(1) gives it an arity of one.
      final class PaymentConfirmObserver extends Lambda implements Function1 {
         public PaymentConfirmObserver() {
            super(1);
         }

         @Override
         public Object invoke(Object t) {
            UseCaseResult result = (UseCaseResult) t;
            Intrinsics.checkParameterIsNotNull(result, "it");
            // ordinal 0 is the success status, 1 the error status
            int i = result.status.ordinal();
            Object value;
            if (i != 0) {
               if (i != 1) {
                  // Any status other than the two handled ones throws instead of being ignored.
                  throw new NoWhenBranchMatchedException();
               }

               Object error = result.error;
               if (error == null) {
                  // An error status that carries no error list throws here rather than handing
                  // null to mapErrors.
                  Intrinsics.throwNpe();
               }
               value = PaymentConfirmViewModel.this
                  .mapErrors((List) error);
            } else {
               TransferUiModel uiModel = model;
               // The flag is set on the caller's own model object, since uiModel is the same
               // reference, and that object is what gets posted.
               uiModel.isSubmitDoneSuccessfully = true;
               PaymentConfirmViewModel.this.uiLiveData
                  .postValue(uiModel);
               value = Unit.INSTANCE;
            }

            return value;
         }
      }

      executeUseCase(
         new ResultConverter(),
         new ExtendedAmountRequest(
            model.amount,
            model.pin,
            model.description),
         new PaymentConfirmObserver());
   }
}
