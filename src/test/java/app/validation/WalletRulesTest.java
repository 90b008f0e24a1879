/*
 * Exercises the wallet input rules in three parts: string validators for PINs, nine-digit numbers,
 * minimum amounts and account numbers; a card-number field that groups digits as they are typed;
 * and a currency formatter for dot and comma decimal styles. Each test builds its own objects, so
 * no state passes between tests.
 */
package app.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;

import com.galnonix.payment.R;
import com.galnonix.payment.view.CreditCardEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.currency.text.CurrencyFormats;
import app.currency.text.CurrencyTextFormatter;
import app.currency.text.DecimalStyle;
import app.format.card.CreditCardFormats;
import app.validation.rules.FourDigitCardValidator;
import app.validation.rules.MinimumCentValidator;
import app.validation.rules.MinimumFiveValidator;
import app.validation.rules.NineDigitValidator;
import app.validation.rules.Validators;

@RunWith(RobolectricTestRunner.class)
public class WalletRulesTest {

    @Test
    public void pinsRoutingNumbersAndAmountsFollowTheirRules() {
        // Each validator's test takes the raw string. Every accepted case is paired with a
        // rejected one that is one digit short or has a letter inside, so both the length check
        // and the digit-only check are exercised.
        assertTrue(new FourDigitCardValidator().test("1234"));
        assertFalse(new FourDigitCardValidator().test("123"));
        assertFalse(new FourDigitCardValidator().test("12a4"));
        assertTrue(new NineDigitValidator().test("021000021"));
        assertFalse(new NineDigitValidator().test("02100002"));
        // The minimum validators compare parsed amounts: 4.99 falls below five while 5 meets it,
        // and 0.001 is below one cent. A non-numeric string such as "ten" must return false rather
        // than throw.
        assertTrue(new MinimumFiveValidator().test("5"));
        assertFalse(new MinimumFiveValidator().test("4.99"));
        assertTrue(new MinimumCentValidator().test("0.01"));
        assertFalse(new MinimumCentValidator().test("0.001"));
        assertFalse(new MinimumCentValidator().test("ten"));
        // Nine digits pass as an account number while seventeen do not, and a string of only
        // whitespace counts as blank.
        assertTrue(Validators.CHECKS.isValidAccountNumber("123456789"));
        assertFalse(Validators.CHECKS.isValidAccountNumber("12345678901234567"));
        assertFalse(Validators.CHECKS.isNotBlank(" \t"));
    }

    /** Typing a card number groups it by the card's format; the stored number has no spaces. */
    @Test
    public void cardNumbersAreGroupedByTheirFormat() {
        // The field is created on the app theme wrapped around the Robolectric application, with
        // no attribute set.
        CreditCardEditText field = new CreditCardEditText(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null);
        field.setCreditCardFormat(CreditCardFormats.spacedFormat);
        // Digits are appended one at a time so the field's formatting runs after each keystroke,
        // as it would during typing.
        for (char digit : "4111111111111111".toCharArray()) field.append(String.valueOf(digit));
        assertEquals("4111 1111 1111 1111", field.getText().toString());
        assertEquals("4111111111111111", field.getCreditCardNumber());

        // The field is not cleared here, yet the assertion expects only the second number. Its
        // fifteen digits are grouped 4-6-5 under the default format.
        field.setCreditCardFormat(CreditCardFormats.defaultFormat);
        for (char digit : "378282246310005".toCharArray()) field.append(String.valueOf(digit));
        assertEquals("3782 822463 10005", field.getText().toString());
    }

    @Test
    public void amountsAreFormattedInTheCurrencysStyle() {
        // The dot style puts a comma between thousands, so 1234.5 becomes 1,234.5. The comma style
        // swaps both separators and expects its input already written with a comma decimal.
        CurrencyTextFormatter dot = new CurrencyTextFormatter(CurrencyFormats.INSTANCE.createFormat(DecimalStyle.DECIMAL_SEPARATOR_DOT));
        assertEquals("1,234.5", dot.formatCurrency("1234.5"));
        CurrencyTextFormatter comma = new CurrencyTextFormatter(CurrencyFormats.INSTANCE.createFormat(DecimalStyle.DECIMAL_SEPARATOR_COMMA));
        assertEquals("1.234,5", comma.formatCurrency("1234,5"));
    }
}
