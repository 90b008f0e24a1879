/*
 * Edit-card view model: refresh looks up the card whose id is held in cardId, then publishes that
 * card's type index through models and the full details through cardLiveData.
 */
package app.creditcards.addcard.listeners;

import androidx.lifecycle.MutableLiveData;

import app.core.result.UseCaseResult;
import app.creditcards.model.CardLookupUseCase;
import app.creditcards.model.CardTypes;
import app.creditcards.model.CreditCardDetails;
import com.galnonix.payment.domain.UseCaseError;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

public final class EditCreditCardViewModel extends CreditCardViewModel {

  public final MutableLiveData<CreditCardDetails> cardLiveData = new MutableLiveData<>();
  /**
   * Starts empty and must be set before refresh, because the lookup uses whatever id this field
   * holds at call time.
   */
  public String cardId = "";

  @Override public void refresh() {
    executeUseCase(new CardLookupUseCase(), cardId,
        (UseCaseResult<CreditCardDetails, List<UseCaseError>> result) -> {
          switch (result.status) {
            case SUCCESS:
              CreditCardDetails details = result.value;
              // Posted with successful false and no error, so observers see only the selected type
              // change; the index comes from CardTypes.mapper.
              models.postValue(new CreditCardViewData(false, null,
                  CardTypes.mapper.toIndex(details.cardType)));

              cardLiveData.postValue(result.value);

              break;
            case ERROR:
              postErrors(result.error);
              break;
            default:
              // Unlike the event handlers, a status other than SUCCESS or ERROR throws here.
              throw new NoWhenBranchMatchedException();
          }
          return Unit.INSTANCE;
        });
  }
}
