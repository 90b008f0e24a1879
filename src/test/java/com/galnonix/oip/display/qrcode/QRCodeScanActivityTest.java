/*
 * Exercises the scanner screen and the app's QR parser. scan() feeds text straight into the
 * screen's ScanViewModel as a QR barcode result, with no camera involved. A share link for a
 * channel on the stub server makes the screen start the channel details and finish itself. Text
 * the parser does not accept leaves an error dialog fragment on screen. The parser test records
 * each callback in call order to show which array shapes create a code and which reset.
 */
package com.galnonix.oip.display.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.fenrania.android.core.engagements.preview.qrcode.QrCodeCallback;
import com.fenrania.android.core.engagements.preview.qrcode.scan.ScanViewModel;
import com.galnonix.oip.app.ShowcaseApplication;
import com.galnonix.oip.ServerConfig;
import com.galnonix.oip.SignedInUser;
import com.galnonix.oip.display.channel.details.ChannelDetailsActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Scanning a code from My ID: the app's parser routes a channel code or share link to the channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ShowcaseApplication.class)
public class QRCodeScanActivityTest {
    @After
    public void dropTheDataLayer() {
        SignedInUser.resetDataLayer();
    }


    private static void scan(QRCodeScanActivity activity, String text) {
        // The zxing Result carries no raw bytes or result points, and the BarcodeResult has no
        // source image; only the text and the QR format are supplied.
        ViewModelProviders.of(activity).get(ScanViewModel.class).onBarcodeScanned(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
    }

    /**
     * The permission is granted first because setup() runs the activity's full lifecycle before
     * returning.
     */
    private static QRCodeScanActivity openScanner() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return Robolectric.buildActivity(QRCodeScanActivity.class).setup().get();
    }

    @Test
    public void scannedChannelLinkOpensTheChannel() throws Exception {
        SignedInUser env = SignedInUser.start("15555550190");
        try {
            // A nanoTime suffix keeps this channel uid distinct from channels added by other tests
            // in the run.
            String channelUid = "scan-" + System.nanoTime();
            env.server.addChannel(channelUid, "Scanned Channel", false);
            QRCodeScanActivity activity = openScanner();

            // The scanned text is the configured share-link prefix followed by the channel uid,
            // which is the link shape the parser routes to a channel.
            scan(activity, ServerConfig.instance.getShareChannelLinkFormat() + channelUid);

            // The scanner finishes after it routes the code, so waiting on isFinishing makes sure
            // the started intent is read only after navigation.
            SignedInUser.waitFor(activity::isFinishing);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(ChannelDetailsActivity.class.getName(), opened.getComponent().getClassName());
        } finally {
            env.server.stop();
        }
    }

    @Test
    public void foreignCodeShowsTheRetryDialog() {
        // This test runs without a signed-in user or a stub server.
        QRCodeScanActivity activity = openScanner();

        scan(activity, "end_user;someone-else");
        // The condition holds at once; the call only places a waitFor step between the scan and
        // the dialog lookup.
        SignedInUser.waitFor(() -> true);

        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("QRCodeScanErrorDialogFragment"));
    }

    @Test
    public void parserAcceptsOnlyTheAppsShapes() {
        List<String> seen = new ArrayList<>();
        // Turns each call into a string: "reset", or type|first|second. A null part would print as
        // "null", so "channel|c-1|" shows that an empty string is passed for a missing value.
        QrCodeCallback callback = new QrCodeCallback() {
            @Override
            public void onQrCodesReset() {
                seen.add("reset");
            }

            @Override
            public void onQrCodeCreated(@Nullable String type, @Nullable String first, @Nullable String second) {
                seen.add(type + "|" + first + "|" + second);
            }
        };
        QRCodeParser parser = new QRCodeParser();
        String link = ServerConfig.instance.getShareChannelLinkFormat() + "c-1";

        // Traced: ["channel","c-1"] gives channel|c-1|, ["engagement","e-1","c-1"] gives
        // engagement|e-1|c-1, and a lone link comes back as the type with two empty values. A
        // channel with an extra element and an engagement without its channel each give a reset.
        parser.handleScanData(new String[]{"channel", "c-1"}, callback);
        parser.handleScanData(new String[]{"engagement", "e-1", "c-1"}, callback);
        parser.handleScanData(new String[]{link}, callback);
        parser.handleScanData(new String[]{"channel", "c-1", "extra"}, callback);
        parser.handleScanData(new String[]{"engagement", "e-1"}, callback);

        assertEquals("channel|c-1|", seen.get(0));
        assertEquals("engagement|e-1|c-1", seen.get(1));
        assertEquals(link + "||", seen.get(2));
        assertEquals("reset", seen.get(3));
        assertEquals("reset", seen.get(4));
        // Five inputs and five entries: each call to handleScanData produced exactly one callback.
        assertTrue(seen.size() == 5);
    }
}
