package com.fenrania.android.core.engagements.preview.qrcode.scan;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;

/**
 * Scan results from the superclass are passed on to the listener. setListener must be called
 * before scanning starts, because returnResult calls the listener without a null check.
 */
public class BarcodeScanController extends CaptureManager {
    private ScanListener listener;

    BarcodeScanController(Activity activity, CompoundBarcodeView barcodeView) {
        super(activity, barcodeView);
    }

    void setListener(ScanListener listener) {
        this.listener = listener;
    }

    /**
     * Forwards the result unchanged; a null result is filtered out by the listener.
     */
    @Override
    protected void returnResult(@Nullable BarcodeResult result) {
        listener.onBarcodeScanned(result);
    }

    public interface ScanListener {
        /**
         * Invoked when a barcode is scanned
         * @param result the barcode that was found
         */
        void onBarcodeScanned(@Nullable BarcodeResult result);
    }
}
