/*
 * Gives the Validator base class the field rules for a CardData: twelve pairings, each of an
 * AddCreditCardUseCase.ValidationError singleton with the predicate that checks one field for
 * blank text. address2 has no rule, so it alone may be blank. Both card use cases hold an instance
 * and treat any error returned by validate as a reason to stop.
 */
package app.creditcards.model;

import com.galnonix.payment.settings.account.creditcards.addcreditcard.usecases.AddCreditCardUseCase;

import app.validation.ValidationRule;
import app.validation.Validator;
import app.validation.ValidatorRule;


import java.util.ArrayList;
import java.util.List;

public final class CardValidationRules extends Validator<CardData>
{

    /**
     * Builds a new list on each call, adding rules in form field order. Each error object names
     * the field whose predicate failed.
     */
    @Override
    public List<ValidationRule<CardData>> createRules()
    {
        List rVal = new ArrayList();

        rVal.add(new ValidatorRule(AddCreditCardUseCase.ValidationError.CardTypeEmpty.INSTANCE, new CardTypeNotEmptyRule()));
        rVal.add(new ValidatorRule(AddCreditCardUseCase.ValidationError.CardNumberEmpty.INSTANCE, new CardNumberNotEmptyRule()));
        rVal.add(new ValidatorRule(AddCreditCardUseCase.ValidationError.NameOnCardEmpty.INSTANCE, new NameOnCardNotEmptyRule()));
        rVal.add(new ValidatorRule(AddCreditCardUseCase.ValidationError.CardExpirationEmpty.INSTANCE, new CardExpirationNotEmptyRule()));
        rVal.add(new ValidatorRule(AddCreditCardUseCase.ValidationError.NicknameEmpty.INSTANCE, new NicknameNotEmptyRule()));
        rVal.add(new ValidatorRule(AddCreditCardUseCase.ValidationError.FirstNameEmpty.INSTANCE, new FirstNameNotEmptyRule()));
        rVal.add(new ValidatorRule(AddCreditCardUseCase.ValidationError.LastNameEmpty.INSTANCE, new LastNameNotEmptyRule()));
        rVal.add(new ValidatorRule(AddCreditCardUseCase.ValidationError.AddressEmpty.INSTANCE, new AddressNotEmptyRule()));
        rVal.add(new ValidatorRule(AddCreditCardUseCase.ValidationError.CityEmpty.INSTANCE, new CityNotEmptyRule()));
        rVal.add(new ValidatorRule(AddCreditCardUseCase.ValidationError.StateEmpty.INSTANCE, new StateNotEmptyRule()));
        rVal.add(new ValidatorRule(AddCreditCardUseCase.ValidationError.CountryEmpty.INSTANCE, new CountryNotEmptyRule()));
        rVal.add(new ValidatorRule(AddCreditCardUseCase.ValidationError.ZipPostalCodeEmpty.INSTANCE, new ZipPostalCodeNotEmptyRule()));

        return rVal;
    }

}
