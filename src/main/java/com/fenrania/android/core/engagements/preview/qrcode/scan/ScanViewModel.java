/*
 * Owns the scanner for the scan screen: initialize wires a new scanner to this listener and starts
 * decoding, and each non-null result is split on semicolons and handed to the data handler, which
 * reports to the engagement callback.
 */
package com.fenrania.android.core.engagements.preview.qrcode.scan;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import com.fenrania.android.core.engagements.preview.qrcode.QrCodeCallback;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.journeyapps.barcodescanner.BarcodeResult;

/**
 * ViewModel for scanning qr codes.
 * The scanned content is split and passed on
 * using {@link ScanDataHandler#handleScanData(String[], QrCodeCallback)}
 */
public class ScanViewModel extends ViewModel implements BarcodeScanController.ScanListener {

    private BarcodeScanController scanner;
    private QrCodeCallback engagementCallback;
    private ScanDataHandler dataHandler;

    @NonNull
    public BarcodeScanController getScanner() {
        // Null until initialize has run; the activity's lifecycle methods depend on onCreate
        // calling initialize first.
        return scanner;
    }

    void initialize(final QrCodeCallback callback,
                    final Bundle savedInstanceState,
                    final Intent dataIntent,
                    final CompoundBarcodeView barcodeView,
                    final ScanQRCodeActivity activity){
        engagementCallback = callback;
        scanner = new BarcodeScanController(activity, barcodeView);
        scanner.setListener(this);
        scanner.initializeFromIntent(dataIntent, savedInstanceState);
        scanner.decode();
        // initialize always installs the default handler, so setParser only takes effect when
        // called after initialize.
        dataHandler = new ScanDataHandler();
    }

    /**
     * Sets a custom data handler for scanned barcodes
     * @param handler the custom handler
     */
    public void setParser(@NonNull final ScanDataHandler handler) {
        dataHandler = handler;
    }

    @Override
    public void onBarcodeScanned(@Nullable BarcodeResult result) {
        if (result != null) {
            parseResult(result);
        }
    }

    public void restartScan() {
        // Resumes the camera preview and asks for a new decode, for scanning again after a result.
        scanner.onResume();
        scanner.decode();
    }

    private void parseResult(@NonNull BarcodeResult result) {
        final String barcodeContent = result.getText();
        // For example "end_user_engagement;7;9" gives three fields; split drops trailing empty
        // fields, so "end_user;42;" still gives two.
        final String[] toStringArray = barcodeContent.split(";");
        dataHandler.handleScanData(toStringArray, engagementCallback);
    }
}
