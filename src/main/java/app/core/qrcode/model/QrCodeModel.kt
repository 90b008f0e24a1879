package app.core.qrcode.model

import android.graphics.Bitmap

/** The user's own wallet QR code. */
data class QrCodeModel(val qrCode: Bitmap)
