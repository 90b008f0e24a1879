/*
 * Maps split QR scan data to a code type and up to two values for the scan callback. A channel
 * code needs exactly two fields and an engagement code exactly three. A first field that starts
 * with the configured share-channel link format is passed whole as the type, with empty values.
 * Anything else resets the scan.
 */
package com.galnonix.oip.display.qrcode;

import android.text.TextUtils;

import com.galnonix.oip.ServerConfig;
import com.fenrania.android.core.engagements.preview.qrcode.QrCodeCallback;
import com.fenrania.android.core.engagements.preview.qrcode.scan.ScanDataHandler;

/**
 * Parses scanned QR code data.
 */
public class QRCodeParser extends ScanDataHandler {
    @Override
    public void handleScanData(String[] scanData, QrCodeCallback callback) {
        if (TextUtils.equals(scanData[0], "channel") && scanData.length == 2) {
            callback.onQrCodeCreated(scanData[0], scanData[1], "");
        } else if (TextUtils.equals(scanData[0], "engagement") && scanData.length == 3) {
            callback.onQrCodeCreated(scanData[0], scanData[1], scanData[2]);
        } else if (scanData[0] != null && scanData[0].startsWith(ServerConfig.instance.getShareChannelLinkFormat())) {
            callback.onQrCodeCreated(scanData[0], "", "");
        } else {
            callback.onQrCodesReset();
        }
    }
}
