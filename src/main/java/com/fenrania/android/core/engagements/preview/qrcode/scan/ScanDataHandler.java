/*
 * Routes the fields of a scanned code to the callback: a two-field "end_user" code or a
 * three-field "end_user_engagement" code is reported as created, and anything else resets the
 * codes.
 */
package com.fenrania.android.core.engagements.preview.qrcode.scan;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fenrania.android.core.engagements.preview.qrcode.QrCodeCallback;

public class ScanDataHandler {

    public void handleScanData(@NonNull final String[] barcodeArray,
                               @NonNull final QrCodeCallback callback) {
        if (barcodeArray.length == 2 && TextUtils.equals(barcodeArray[0], "end_user")) {
            // A two-field code has no third value, so an empty string is passed in its place.
            callback.onQrCodeCreated(barcodeArray[0], barcodeArray[1], "");
        } else if (barcodeArray.length == 3 && TextUtils.equals(barcodeArray[0], "end_user_engagement")) {
            callback.onQrCodeCreated(barcodeArray[0], barcodeArray[1], barcodeArray[2]);
        } else {
            callback.onQrCodesReset();
        }
    }
}
