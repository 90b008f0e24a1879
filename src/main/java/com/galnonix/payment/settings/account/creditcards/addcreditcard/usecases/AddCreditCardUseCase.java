/*
 * Names the add/edit credit card form's validation failures as a family of ValidationError
 * subclasses, one per required field, twelve in all. Each subclass exposes a shared INSTANCE
 * created when the class loads, so callers can reuse it rather than allocate a new error for every
 * failed check. The outer class only groups these types.
 */
package com.galnonix.payment.settings.account.creditcards.addcreditcard.usecases;

import com.galnonix.payment.domain.UseCaseError;

/**
 * The add/edit credit card form's validation errors, one per required field.
 */
public final class AddCreditCardUseCase {

    /**
     * The private constructor leaves the outer class as a holder that is never instantiated.
     */
    private AddCreditCardUseCase() {
    }

    public static class ValidationError extends UseCaseError {

        public ValidationError() {
            // All twelve subtypes inherit these same constructor arguments, so they carry no field
            // data of their own and differ only by class; telling errors apart means checking the
            // type.
            super(null, 1, null);
        }

        public static final class CardTypeEmpty extends ValidationError {
            /**
             * Created once at class load and shared, which works because the error holds no
             * per-check state.
             */
            public static final CardTypeEmpty INSTANCE = new CardTypeEmpty();
        }

        public static final class CardNumberEmpty extends ValidationError {
            public static final CardNumberEmpty INSTANCE = new CardNumberEmpty();
        }

        public static final class NameOnCardEmpty extends ValidationError {
            public static final NameOnCardEmpty INSTANCE = new NameOnCardEmpty();
        }

        public static final class CardExpirationEmpty extends ValidationError {
            public static final CardExpirationEmpty INSTANCE = new CardExpirationEmpty();
        }

        public static final class NicknameEmpty extends ValidationError {
            public static final NicknameEmpty INSTANCE = new NicknameEmpty();
        }

        public static final class FirstNameEmpty extends ValidationError {
            public static final FirstNameEmpty INSTANCE = new FirstNameEmpty();
        }

        public static final class LastNameEmpty extends ValidationError {
            public static final LastNameEmpty INSTANCE = new LastNameEmpty();
        }

        public static final class AddressEmpty extends ValidationError {
            public static final AddressEmpty INSTANCE = new AddressEmpty();
        }

        public static final class CityEmpty extends ValidationError {
            public static final CityEmpty INSTANCE = new CityEmpty();
        }

        public static final class StateEmpty extends ValidationError {
            public static final StateEmpty INSTANCE = new StateEmpty();
        }

        public static final class CountryEmpty extends ValidationError {
            public static final CountryEmpty INSTANCE = new CountryEmpty();
        }

        public static final class ZipPostalCodeEmpty extends ValidationError {
            public static final ZipPostalCodeEmpty INSTANCE = new ZipPostalCodeEmpty();
        }
    }
}
