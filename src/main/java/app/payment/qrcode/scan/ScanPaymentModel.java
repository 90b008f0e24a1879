package app.payment.qrcode.scan;

import android.graphics.Bitmap;

/** What the My-QR page shows: the generated code, or the placeholder when there is none. */
public final class ScanPaymentModel {
    public final boolean isQrCodeGenerated;
    public final Bitmap qrCodeBitmap;

    public ScanPaymentModel(boolean isQrCodeGenerated, Bitmap qrCodeBitmap) {
        this.isQrCodeGenerated = isQrCodeGenerated;
        this.qrCodeBitmap = qrCodeBitmap;
    }
}
