/*
 * Runs the scanner activity with camera permission granted and feeds decoded text straight into
 * its scanner through returnResult, with no camera involved. ScanHost's callback logs each reset
 * as "reset" and each created code as "title|description|data" in events, so the order of outcomes
 * can be checked. The payloads cover a valid end-user code, a three-part engagement code, a
 * foreign URL and a bare separator.
 */
package com.fenrania.android.core.engagements.preview.qrcode.scan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrania.android.core.engagements.preview.R;
import com.fenrania.android.core.engagements.preview.qrcode.QrCodeCallback;
import com.fenrania.android.core.engagements.preview.qrcode.QrCodeUtility;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The QR scanner: what the camera decodes is split on ';' and handed to the app's callback. */
@RunWith(RobolectricTestRunner.class)
public class ScanQRCodeTest {

    public static class ScanHost extends ScanQRCodeActivity {
        final List<String> events = new ArrayList<>();

        @NonNull
        @Override
        protected QrCodeCallback getEngagementCallback() {
            return new QrCodeCallback() {
                @Override
                public void onQrCodesReset() {
                    events.add("reset");
                }

                @Override
                public void onQrCodeCreated(@Nullable String title, @Nullable String description, @Nullable String data) {
                    // Plain concatenation writes a null part as "null" and an empty one as nothing
                    // between bars.
                    events.add(title + "|" + description + "|" + data);
                }
            };
        }
    }

    /** The camera's decoder hands its result to the scan controller. */
    private static void decode(ScanHost activity, String text) {
        // Wraps the text in a zxing result marked as a QR code, with null raw bytes and result
        // points and no source image.
        activity.viewModel.getScanner().returnResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
    }

    @Test
    public void decodedCodesReachTheCallback() {
        // Permission is granted before setup() so the activity finds the camera allowed when it
        // starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        org.robolectric.android.controller.ActivityController<ScanHost> controller = Robolectric.buildActivity(ScanHost.class);
        controller.get().setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        ScanHost activity = controller.setup().get();

        // A two-part payload arrives with empty data, hence the trailing bar in the first event.
        decode(activity, QrCodeUtility.buildEndUserData("token-9"));
        decode(activity, "end_user_engagement;eue-5;user-2");
        decode(activity, "https://example.org/not-ours");
        // ";".split(";") gives an empty array, a payload with no prefix at all.
        decode(activity, ";");
        // Only the first four events are asserted, so anything restartScan adds afterwards is not
        // checked.
        activity.viewModel.restartScan();
        assertEquals("end_user|token-9|", activity.events.get(0));
        assertEquals("end_user_engagement|eue-5|user-2", activity.events.get(1));
        assertEquals("reset", activity.events.get(2));
        assertEquals("reset", activity.events.get(3));
    }
}
