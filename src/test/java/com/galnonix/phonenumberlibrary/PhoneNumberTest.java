/*
 * Exercises the phone-number library through its public entry points: PhoneNumberCache and
 * PhoneNumber parse, classify and render a number, CountryCodeUtility maps between dialing codes,
 * region codes and raw text, and PhoneNumberFormatter strips prefixes and validates. Each test
 * builds its own objects from literal input and a region. The exception is the first test, which
 * relies on getOrParse returning the same instance for the same text across calls. Robolectric
 * supplies the Android runtime needed for the Context lookups and the Parcel round trip.
 */
package com.galnonix.phonenumberlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import org.robolectric.RuntimeEnvironment;

import com.galnonix.phonenumberlibrary.country.CountryCodeUtility;
import com.galnonix.phonenumberlibrary.country.PhoneNumberFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneNumberTest {

    @Test
    public void parsesClassifiesAndFormatsAnInternationalNumber() {
        PhoneNumber number = PhoneNumberCache.getOrParse("+44 20 7946 0958");

        // A second call with the identical string must hand back the very same object, which
        // assertSame checks, so a cache that parsed again would fail here.
        assertSame(number, PhoneNumberCache.getOrParse("+44 20 7946 0958"));
        // For this input the clean form drops the spaces and the leading plus, so "+44 20 7946
        // 0958" becomes 442079460958.
        assertEquals("442079460958", number.getCleanNumber());
        assertEquals(44, number.getCountry().getCountryCode());
        assertEquals("GB", number.getCountry().getRegionCode());
        // One combined check: none of the special categories may apply to this ordinary number.
        assertFalse(number.isEmpty() || number.isShortNumber() || number.isPrivateNumber() || number.isEmergencyNumber());
        // Each integer picks an output rendering. For this number the expected results are the
        // plus-prefixed digits, the bare digits, the part after the code (2079460958), the spaced
        // international text, the national form starting with 0, and the 00-prefixed string.
        assertEquals("+442079460958", number.getFormattedNumber(0));
        assertEquals("442079460958", number.getFormattedNumber(1));
        assertEquals("2079460958", number.getFormattedNumber(2));
        // format(3) and getFormattedNumber(3) are used interchangeably in these tests, and both
        // are expected to give the spaced international text.
        assertEquals("+44 20 7946 0958", number.format(3));
        assertEquals("020 7946 0958", number.getFormattedNumber(4));
        assertEquals("00442079460958", number.getFormattedNumber(8));
        assertEquals(44, number.getParsedNumber().getCountryCode());
        // The comparable number is the last eight digits of the clean number 442079460958.
        assertEquals("79460958", number.getComparableNumber());
    }

    @Test
    public void countryCodesComeFromTheMetadata() {
        Context context = RuntimeEnvironment.getApplication();

        // Region lookup accepts lower case ("gb" gives 44), and an empty region yields -1 instead
        // of throwing.
        assertEquals(44, CountryCodeUtility.getCountryCode("gb"));
        assertEquals(-1, CountryCodeUtility.getCountryCode(""));
        assertEquals("DE", CountryCodeUtility.getRegionCode(49));
        // An unassigned code such as 999 maps to an empty region string, and isValidCountryCode
        // below rejects it as well.
        assertEquals("", CountryCodeUtility.getRegionCode(999));
        assertEquals(12, CountryCodeUtility.getCodeLength(44));
        // parseCountryCode accepts digits or letters. Leading digits 49 give the German code, a
        // number starting with 0 has no code and gives -1, and the region GB gives 44.
        assertEquals(49, CountryCodeUtility.parseCountryCode("4915112345678"));
        assertEquals(-1, CountryCodeUtility.parseCountryCode("07911123456"));
        assertEquals(44, CountryCodeUtility.parseCountryCode("GB"));
        // Both prefix forms are read: "+1 202..." gives 1 and "0049..." gives 49.
        assertEquals(1, CountryCodeUtility.getCountryCodeFromNumber("+1 202 555 0123"));
        assertEquals(49, CountryCodeUtility.getCountryCodeFromNumber("004930123456"));
        assertFalse(CountryCodeUtility.isValidCountryCode(999));
        // getCountryIso takes either a region, where "de" comes back as DE, or a full number with
        // a plus, from which US follows by its +1 code.
        assertEquals("DE", CountryCodeUtility.getCountryIso(context, "de"));
        assertEquals("US", CountryCodeUtility.getCountryIso(context, "+12025550123"));
    }

    @Test
    public void specialNumbersKeepTheirRawText() {
        // Input beginning with a star sequence is classed as short. Rendering 7 is expected to
        // leave only 123, while rendering 3 returns the raw text *67123 unchanged.
        PhoneNumber featureCode = new PhoneNumber("*67123", "US");
        assertTrue(featureCode.isShortNumber());
        assertEquals("123", featureCode.getFormattedNumber(7));
        assertEquals("*67123", featureCode.getFormattedNumber(3));

        // These inputs are classified by their raw text: -1 as emergency, Unknown as private and
        // *31# as private-prefixed. Null input is empty and carries country code -1.
        assertTrue(new PhoneNumber("-1", "US").isEmergencyNumber());
        assertTrue(new PhoneNumber("Unknown", "US").isPrivateNumber());
        assertTrue(new PhoneNumber("*31#", "US").isPrivatePrefixed());
        PhoneNumber empty = new PhoneNumber(null, "US");
        assertTrue(empty.isEmpty());
        assertEquals(-1, empty.getCountry().getCountryCode());
    }

    @Test
    public void aNationalNumberTakesTheProvidersRegion() {
        // With no plus or 00 the number is national, so the provider region GB supplies code 44
        // and the spaced international form.
        PhoneNumber number = new PhoneNumber("02079460958", "GB");

        assertTrue(number.isInRegion());
        assertEquals("GB", number.getCountry().getRegionCode());
        assertEquals("+44 20 7946 0958", number.getFormattedNumber(3));
    }

    @Test
    public void validityDoesNotDependOnWhatWasAskedBefore() {
        // Two instances with the same input must agree on isValid whether or not getCleanNumber
        // was called first, so validity may not depend on what other getters have computed.
        assertTrue(new PhoneNumber("112", "DE").isValid());
        PhoneNumber warmed = new PhoneNumber("112", "DE");
        warmed.getCleanNumber();
        assertTrue(warmed.isValid());
        // Without a region a national number cannot be placed, so it is reported invalid.
        assertFalse(new PhoneNumber("02079460958", "").isValid());
    }

    @Test
    public void internationalPrefixIsStrippedOnlyBeforeAValidCode() {
        // The 00 prefix is removed only when a known code follows it. "0044..." loses it,
        // "00999..." keeps it because 999 is no code, and the bare "0044", with no digits after
        // the code, is left as is.
        assertEquals("442079460958", PhoneNumberFormatter.stripInternationalPrefix("00442079460958"));
        assertEquals("0099912345678", PhoneNumberFormatter.stripInternationalPrefix("0099912345678"));
        assertEquals("0044", PhoneNumberFormatter.stripInternationalPrefix("0044"));
        assertTrue(PhoneNumberFormatter.isValidNumber("02079460958", "GB"));
        // Two digits are too short for a valid GB number, and a null region returns false rather
        // than throwing.
        assertFalse(PhoneNumberFormatter.isValidNumber("12", "GB"));
        assertFalse(PhoneNumberFormatter.isValidNumber("02079460958", null));
    }

    @Test
    public void survivesAParcel() {
        PhoneNumber number = new PhoneNumber("+49 30 123456", "DE");
        Parcel parcel = Parcel.obtain();
        number.writeToParcel(parcel, 0);
        // The Parcel is rewound to position 0 before reading; otherwise createFromParcel would
        // start after the written data.
        parcel.setDataPosition(0);
        PhoneNumber copy = PhoneNumber.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // Equality, hash code and formatted output must all survive the round trip.
        assertEquals(number, copy);
        assertEquals(number.hashCode(), copy.hashCode());
        assertEquals(number.getFormattedNumber(3), copy.getFormattedNumber(3));
    }

    @Test
    public void formatsForDialingAsTyped() {
        Context context = RuntimeEnvironment.getApplication();
        // formatForDialing is expected to follow the region's own punctuation: hyphens for a US
        // number, and the spaced national form for a GB number dialled from GB.
        assertEquals("+1 202-555-0123", new PhoneNumber("12025550123", "US").formatForDialing(context, "US"));
        assertEquals("020 7946 0958", new PhoneNumber("02079460958", "GB").formatForDialing(context, "GB"));
    }
}
