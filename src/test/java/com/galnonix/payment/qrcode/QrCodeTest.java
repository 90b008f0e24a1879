/*
 * Drives the wallet's QR screens in Robolectric with Alice signed in. The first test renders the
 * home screen's own QR code and reads the bitmap back with ZXing to check its text. The other
 * tests check which activity each scan action starts. A WalletTestSupport is created and signed in
 * before every test and stopped after it.
 */
package com.galnonix.payment.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.galnonix.payment.R;
import com.galnonix.payment.WalletTestSupport;
import com.galnonix.payment.home.ui.HomeActivity;
import com.galnonix.payment.money.send.ui.SendMoneyActivity;
import com.galnonix.payment.qrcode.ui.scan.ScanQRCodeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {

    private WalletTestSupport wallet;

    @Before
    public void setUp() throws Exception {
        wallet = new WalletTestSupport();
        wallet.signInAlice();
    }

    @After
    public void tearDown() {
        wallet.stop();
    }

    @Test
    public void myQrCodeCarriesTheWalletNumberAndScanOpensTheScanner() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.Companion.createIntent(wallet.app, false)).setup().get();
        home.findViewById(R.id.navigation_scan).performClick();
        // The QR image is filled in after the scan tab opens, so the test waits until the view
        // exists and already holds a BitmapDrawable; reading it earlier would fail the casts
        // below.
        WalletTestSupport.waitFor(() -> home.findViewById(R.id.qrCodeImage) != null
                && ((ImageView) home.findViewById(R.id.qrCodeImage)).getDrawable() instanceof BitmapDrawable);
        android.graphics.Bitmap bitmap = ((BitmapDrawable) ((ImageView) home.findViewById(R.id.qrCodeImage)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // getPixels copies the bitmap row by row into one ARGB array, with a stride equal to the
        // width, which is the layout RGBLuminanceSource reads.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // ZXing turns the pixels into luminance, binarizes them and tries its known formats;
        // decode throws if no code is found, and that fails the test through its throws clause.
        String text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        assertEquals("5550001", text);

        home.findViewById(R.id.paymentScanButton).performClick();
        // Robolectric records started intents instead of launching them, so the next started
        // intent shows where the button leads.
        assertEquals(ScanQRCodeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aScannedWalletCodeOpensSendMoneyForIt() {
        ScanQRCodeActivity scanner = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
        // Setting the scan result on the view model plays the part of the camera; the activity
        // then starts the send screen with that number as an extra.
        scanner.viewModel.result.setValue("5550002");
        Intent send = shadowOf(scanner).getNextStartedActivity();
        assertEquals(SendMoneyActivity.class.getName(), send.getComponent().getClassName());
        assertEquals("5550002", send.getStringExtra(SendMoneyActivity.EXTRA_WALLET_NUMBER));
    }

    @Test
    public void aDeniedCameraPointsToTheAppSettings() {
        ScanQRCodeActivity scanner = Robolectric.buildActivity(ScanQRCodeActivity.class).setup().get();
        // The permission callback is called directly with a denied camera result, so no system
        // prompt is involved.
        scanner.onRequestPermissionsResult(250, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        WalletTestSupport.waitFor(() -> dialog(scanner) != null && dialog(scanner).getView() != null);
        dialog(scanner).requireView().findViewById(R.id.positiveButton).performClick();
        Intent settings = shadowOf(scanner).getNextStartedActivity();
        assertNotNull(settings);
        // That action string is the value of Settings.ACTION_APPLICATION_DETAILS_SETTINGS, the
        // system screen showing one app's details.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
    }

    private static Fragment dialog(ScanQRCodeActivity scanner) {
        return scanner.getSupportFragmentManager().findFragmentByTag("BasicDialogFragment");
    }
}
