/*
 * Opens the library QR scanner from the given activity, using QRCodeScanActivity as the scanner
 * screen class.
 */
package com.galnonix.oip.display.qrcode;

import android.app.Activity;

import com.fenrania.android.core.engagements.preview.qrcode.QrCodeUtility;

public class QRCodeScanLauncher {

  public static void startScan(Activity activity) {
    QrCodeUtility.startScanner(activity, QRCodeScanActivity.class);
  }

}
