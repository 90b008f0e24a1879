/*
 * Callback for the result of an edit-card use case. On SUCCESS it posts the success state to the
 * edit view model; on ERROR it posts the error list as validation flags. A status other than these
 * two posts nothing.
 */
package app.creditcards.addcard.listeners;

import app.core.result.UseCaseResult;
import app.creditcards.model.CreditCardDetails;
import com.galnonix.payment.domain.UseCaseError;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EditCreditCardEventHandler extends Lambda<Unit> implements Function1<UseCaseResult<? extends CreditCardDetails, ? extends List<? extends UseCaseError>>, Unit> {
  public final EditCreditCardViewModel viewModel;

  @Override
  public Unit invoke(UseCaseResult<? extends CreditCardDetails, ? extends List<? extends UseCaseError>> it) {
    Intrinsics.checkParameterIsNotNull(it, "it");
    switch(it.status) {
    case SUCCESS:
      this.viewModel.postLoading();
      break;
    case ERROR:
      CreditCardViewModel target = (CreditCardViewModel)this.viewModel;
      Object error = it.error;
      // An ERROR result must carry its error list; a null list throws NullPointerException instead
      // of posting anything.
      if(error == null) {
        Intrinsics.throwNpe();
      }

      target.postErrors((List)error);
    }

    return Unit.INSTANCE;
  }

  public EditCreditCardEventHandler(EditCreditCardViewModel viewModel) {
    // Arity 1 matches the single result argument that Function1 takes.
    super(1);
    this.viewModel = viewModel;
  }
}
