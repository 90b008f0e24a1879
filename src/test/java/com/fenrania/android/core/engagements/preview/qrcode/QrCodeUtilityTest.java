/*
 * Tests the QR helper statics and the default scan handler. Payloads are built by joining a prefix
 * and values with ';', a non-empty payload renders as a 260 x 260 bitmap, and an empty one gives
 * null. The handler turns an already split payload into either one created-code callback or one
 * reset. RecordingCallback keeps both outcomes, so one test can replay five scans and then count
 * them.
 */
package com.fenrania.android.core.engagements.preview.qrcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.fenrania.android.core.engagements.preview.qrcode.scan.ScanDataHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QrCodeUtilityTest {

    /** The QR facade: a payload becomes a 260 x 260 black-on-white code. */
    @Test
    public void generatesQrBitmapFromPayload() {
        Bitmap bitmap = QrCodeUtility.generateQrBitmap(QrCodeUtility.buildEndUserData("token-1"));
        assertEquals(260, bitmap.getWidth());
        assertEquals(260, bitmap.getHeight());
        boolean dark = false;
        boolean light = false;
        // Every fifth pixel of the middle row (y = 130) is sampled, and a drawn code crossing that
        // row should contain both pure black and pure white, unlike a blank fill.
        for (int x = 0; x < 260; x += 5) {
            int pixel = bitmap.getPixel(x, 130);
            dark |= pixel == Color.BLACK;
            light |= pixel == Color.WHITE;
        }
        assertTrue(dark && light);
    }

    @Test
    public void emptyPayloadGivesNoBitmap() {
        assertNull(QrCodeUtility.generateQrBitmap(""));
    }

    @Test
    public void payloadsAreSemicolonJoined() {
        assertEquals("end_user;abc", QrCodeUtility.buildEndUserData("abc"));
        assertEquals("end_user_engagement;eue;user;token", QrCodeUtility.buildEngagementData("eue", "user", "token"));
        // Null arguments are joined as the text "null" rather than left out.
        assertEquals("end_user_engagement;eue;null;null", QrCodeUtility.buildEngagementData("eue", null, null));
    }

    /** The scanner's default handler: "end_user" needs two parts, "end_user_engagement" three. */
    @Test
    public void scanDataHandlerDispatchesByPrefixAndPartCount() {
        RecordingCallback callback = new RecordingCallback();
        ScanDataHandler handler = new ScanDataHandler();
        handler.handleScanData("end_user;tok".split(";"), callback);
        handler.handleScanData("end_user_engagement;eue;tok".split(";"), callback);
        // String.split drops trailing empty strings, so "end_user;" gives just ["end_user"]: one
        // part, which is too few and ends in a reset.
        handler.handleScanData("end_user;".split(";"), callback);
        // An unknown prefix is the second reset, and the four-part engagement payload on the next
        // line is the third.
        handler.handleScanData("channel;tok".split(";"), callback);
        handler.handleScanData(QrCodeUtility.buildEngagementData("eue", "user", "token").split(";"), callback);
        assertEquals(2, callback.created.size());
        // A two-part end_user scan reports an empty string as its third value.
        assertArrayEquals(new String[]{"end_user", "tok", ""}, callback.created.get(0));
        assertArrayEquals(new String[]{"end_user_engagement", "eue", "tok"}, callback.created.get(1));
        assertEquals(3, callback.resets);
    }

    /**
     * Test double that stores each created code as {title, description, data} in call order and
     * only counts resets.
     */
    static final class RecordingCallback implements QrCodeCallback {
        final List<String[]> created = new ArrayList<>();
        int resets;

        @Override
        public void onQrCodesReset() {
            resets++;
        }

        @Override
        public void onQrCodeCreated(String title, String description, String data) {
            created.add(new String[]{title, description, data});
        }
    }
}
