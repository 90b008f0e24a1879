/*
 * Tests DateTimeUtility's conversion between Date and UTC timestamp strings ending in Z. The cases
 * cover round trips, fractional seconds of several lengths, the fallback for text that cannot be
 * parsed, and the relative label for a date one day back.
 */
package com.galnonix.utilitylibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DateTimeUtilityTest {

    @Test
    public void serverTimestampsAreUtcAndSurviveARoundTrip() {
        // The value has a nonzero millisecond part, so formatting must emit three fraction digits
        // and parsing must restore them exactly; without a fraction, parsing lands on the whole
        // second, 1_700_000_000_000.
        Date date = new Date(1_700_000_000_123L);

        assertEquals("2023-11-14T22:13:20.123Z", DateTimeUtility.formatDate(date));
        assertEquals(date, DateTimeUtility.parseDate("2023-11-14T22:13:20.123Z"));
        assertEquals(1_700_000_000_000L, DateTimeUtility.parseDate("2023-11-14T22:13:20Z").getTime());
    }

    @Test
    public void fractionsOfOtherLengthsKeepTheirValue() {
        // The two-digit fraction .05 is read as 50 ms, not 5, and the four-digit .1234 is cut to
        // 123 ms, so the fraction is scaled by its length.
        assertEquals(1_700_000_000_050L, DateTimeUtility.parseDate("2023-11-14T22:13:20.05Z").getTime());
        assertEquals(1_700_000_000_123L, DateTimeUtility.parseDate("2023-11-14T22:13:20.1234Z").getTime());
        // The minute fields differ by one while the seconds match, so the two timestamps are not
        // in the same minute.
        assertFalse(DateTimeUtility.isSameMinute("2023-11-14T22:13:20Z", "2023-11-14T22:14:20.123Z"));
    }

    @Test
    public void anUnreadableTimestampBecomesNow() {
        long before = System.currentTimeMillis();
        // Unparseable text yields a Date no earlier than the moment taken before the call, that
        // is, the current time rather than null.
        assertTrue(DateTimeUtility.parseDate("yesterday-ish").getTime() >= before);
    }

    @Test
    public void yesterdayIsNamed() {
        // Exactly 24 hours before now is expected to be labelled Yesterday.
        Date yesterday = new Date(System.currentTimeMillis() - 24L * 60 * 60 * 1000);
        assertEquals("Yesterday", DateTimeUtility.formatRelativeDate(RuntimeEnvironment.getApplication(), yesterday));
    }
}
