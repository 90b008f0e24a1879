/*
 * Shared base for the add and edit card view models: it publishes CreditCardViewData through
 * models and turns use-case errors into per-field validation flags. postLoading and postErrors
 * both keep the selected card type from the current value, so a result does not reset the user's
 * card choice; with no current value they fall back to type 0. refresh does nothing here and is
 * overridden by the subclasses.
 */
package app.creditcards.addcard.listeners;

import app.currency.ScopedViewModel;
import com.galnonix.payment.domain.UseCaseError;
import com.galnonix.payment.settings.account.creditcards.addcreditcard.usecases.AddCreditCardUseCase;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public class CreditCardViewModel extends ScopedViewModel<CreditCardViewData> {

  @Override
  public void refresh() {

  }

  /**
   * Marks success with no error. getValue returns the last value LiveData has applied, so a value
   * still queued by an earlier postValue is not seen here.
   */
  public final void postLoading() {
    if (models.getValue() != null) {
      models.postValue(new CreditCardViewData(true, null, models.getValue().selectedCardType));
    } else {
      models.postValue(new CreditCardViewData(true, null, 0));
    }
  }

  /**
   * Marks failure and attaches the flags built from errors; if no error in the list matches a
   * known validation error, every flag stays false.
   */
  public final void postErrors(List<? extends UseCaseError> errors) {

    if (models.getValue() != null) {
      models.postValue(
          new CreditCardViewData(false, buildErrorState(errors), models.getValue().selectedCardType));
    } else {
      models.postValue(new CreditCardViewData(false, buildErrorState(errors), 0));
    }
  }

  public final CreditCardValidationErrors buildErrorState(List<? extends UseCaseError> errors) {

    // All twelve flags start false, and only the lambda below raises them.
    CreditCardValidationErrors error = new CreditCardValidationErrors(
        false, false, false, false, false, false, false, false, false, false,
        false, false, 4095
    );

    // The lambda raises the one flag whose ValidationError singleton equals the given error; an
    // error matching none changes nothing, and a duplicate just sets the same flag again.
    applyErrors(errors, error, (UseCaseError it) -> {
      if (Intrinsics.areEqual(it, AddCreditCardUseCase.ValidationError.CardTypeEmpty.INSTANCE)) {
        error.cardType = true;
      } else if (Intrinsics.areEqual(it, AddCreditCardUseCase.ValidationError.CardNumberEmpty.INSTANCE)) {
        error.cardNumber = true;
      } else if (Intrinsics.areEqual(it, AddCreditCardUseCase.ValidationError.NameOnCardEmpty.INSTANCE)) {
        error.nameOnCard = true;
      } else if (Intrinsics.areEqual(it, AddCreditCardUseCase.ValidationError.CardExpirationEmpty.INSTANCE)) {
        error.cardExpiration = true;
      } else if (Intrinsics.areEqual(it, AddCreditCardUseCase.ValidationError.NicknameEmpty.INSTANCE)) {
        error.nickname = true;
      } else if (Intrinsics.areEqual(it, AddCreditCardUseCase.ValidationError.FirstNameEmpty.INSTANCE)) {
        error.firstName = true;
      } else if (Intrinsics.areEqual(it, AddCreditCardUseCase.ValidationError.LastNameEmpty.INSTANCE)) {
        error.lastName = true;
      } else if (Intrinsics.areEqual(it, AddCreditCardUseCase.ValidationError.AddressEmpty.INSTANCE)) {
        error.address = true;
      } else if (Intrinsics.areEqual(it, AddCreditCardUseCase.ValidationError.CityEmpty.INSTANCE)) {
        error.city = true;
      } else if (Intrinsics.areEqual(it, AddCreditCardUseCase.ValidationError.StateEmpty.INSTANCE)) {
        error.state = true;
      } else if (Intrinsics.areEqual(it, AddCreditCardUseCase.ValidationError.CountryEmpty.INSTANCE)) {
        error.country = true;
      } else if (Intrinsics.areEqual(it, AddCreditCardUseCase.ValidationError.ZipPostalCodeEmpty.INSTANCE)) {
        error.zipPostalCode = true;
      }

      return Unit.INSTANCE;
    });

    return error;
  }
}
