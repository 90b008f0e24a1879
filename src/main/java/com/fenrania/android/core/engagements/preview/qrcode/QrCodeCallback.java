/*
 * Contract for clearing all QR codes and for reporting one newly created code, whose texts may all
 * be null.
 */
package com.fenrania.android.core.engagements.preview.qrcode;

import androidx.annotation.Nullable;

public interface QrCodeCallback {

    void onQrCodesReset();

    void onQrCodeCreated(@Nullable String qrCodeTitle, @Nullable String qrDescription, @Nullable String qrData);
}
