package com.fenrania.android.core.engagements.preview.qrcode.scan;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.journeyapps.barcodescanner.c_2;
import com.journeyapps.barcodescanner.d_2;

/**
 * Scan results from the superclass are passed on to the listener. setListener must be called
 * before scanning starts, because a(...) calls the listener without a null check.
 */
public class BarcodeScanController extends d_2 {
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
    protected void a(@Nullable c_2 result) {
        listener.onBarcodeScanned(result);
    }

    public interface ScanListener {
        /**
         * Invoked when a barcode is scanned
         * @param result the barcode that was found
         */
        void onBarcodeScanned(@Nullable c_2 result);
    }
}
