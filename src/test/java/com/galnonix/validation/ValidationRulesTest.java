/*
 * Checks InputValidator, CountryCodes and PhoneNumber directly, with no screen. Robolectric
 * supplies the application context and the shadowed TelephonyManager that the country lookup
 * reads.
 */
package com.galnonix.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.galnonix.validation.dialogs.countrycode.CountryCode;
import com.galnonix.validation.utility.CountryCodes;
import com.galnonix.validation.validators.InputValidator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The rules the sign-in screens rest on: input checks, country codes, the number kept. */
@RunWith(RobolectricTestRunner.class)
public class ValidationRulesTest {

    private final InputValidator validator = new InputValidator();

    @Test
    public void namesAndEmails() {
        // Surrounding spaces don't fail a name; a name of only whitespace, newline and tab
        // included, does.
        assertTrue(validator.isValidName(" Ada "));
        assertFalse(validator.isValidName(" \n\t"));
        assertTrue(validator.isValidEmail("ada@example.org"));
        assertFalse(validator.isValidEmail("ada@"));
        assertFalse(validator.isValidEmail(""));
    }

    /** A digit, a lower-case letter and one of the listed specials, 8 to 32 characters. */
    @Test
    public void passwords() {
        assertTrue(validator.isValidPassword("pass-word1"));
        // The Java literal holds one backslash (pass\word1), and a backslash counts as a special.
        assertTrue(validator.isValidPassword("pass\\word1"));
        assertFalse("an upper-case letter is no special character", validator.isValidPassword("Password1"));
        // Eight characters but no digit, so it fails whatever the dot counts as.
        assertFalse(validator.isValidPassword("pass.wrd"));
        // Seven characters, one under the minimum of 8.
        assertFalse(validator.isValidPassword("p;1abcd"));
        // 3 + 30 = 33 characters, one over the maximum of 32.
        assertFalse(validator.isValidPassword("p;1" + "a".repeat(30)));
        assertTrue(validator.passwordsMatch("pass-word1", "pass-word1"));
        assertFalse(validator.passwordsMatch("pass-word1", "pass-word2"));
    }

    @Test
    public void countryCodesFromTheNetworkOrTheLocaleAndSearch() {
        Context context = RuntimeEnvironment.getApplication();
        // No network country is set yet, so the locale decides; Robolectric's default en-US gives
        // 1.
        assertEquals(1, CountryCodes.getCountryCode(context));
        // Once the network reports "de", the result changes to 49, so the network country wins
        // over the locale.
        shadowOf(context.getSystemService(TelephonyManager.class)).setNetworkCountryIso("de");
        assertEquals(49, CountryCodes.getCountryCode(context));

        // The plus is ignored and codes are matched by prefix, so each hit's code starts with 44.
        ArrayList<CountryCode> byCode = CountryCodes.searchCountries("+44");
        assertTrue(byCode.stream().anyMatch(country -> country.getName().equals("United Kingdom")));
        assertTrue(byCode.stream().allMatch(country -> String.valueOf(country.getCode()).startsWith("44")));
        // Name search ignores case: ICELAND matches only Iceland, code 354.
        ArrayList<CountryCode> byName = CountryCodes.searchCountries("ICELAND");
        assertEquals(1, byName.size());
        assertEquals(354, byName.get(0).getCode());
        assertTrue(CountryCodes.searchCountries("Atlantis").isEmpty());
        ArrayList<CountryCode> all = CountryCodes.getAllCountries();
        // Only the first and last entries are compared, so this checks the list's ends, not every
        // neighbour pair.
        assertTrue(all.get(0).getName().compareToIgnoreCase(all.get(all.size() - 1).getName()) < 0);
    }

    @Test
    public void numberKeepsOneLeadingZeroOff() {
        PhoneNumber number = new PhoneNumber(44);
        // One leading zero is dropped: 07911123456 is kept as 7911123456, and 44 in front gives
        // 447911123456.
        number.setNumber("07911123456");
        assertEquals("447911123456", number.getFullNumber());
        // "007" loses only its first zero, leaving "07".
        number.setNumber("007");
        assertEquals("07", number.getNumber());
    }
}
