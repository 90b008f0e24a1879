/*
 * Turns strings into black-and-white QR bitmaps with ZXing, builds the semicolon-separated
 * payloads and the QrCodeModel instances that those bitmaps encode, and launches a scanner
 * activity limited to QR codes. The builders only join strings. generateQrBitmap reports encoding
 * failures as non-fatal and returns null instead of throwing.
 */
package com.fenrania.android.core.engagements.preview.qrcode;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnonix.utilitylibrary.logging.Logger;
import com.fenrania.android.core.engagements.preview.AppResources;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.integration.android.IntentIntegrator;

import java.text.MessageFormat;

/**
 * Utility class responsible of generating QR code bitmaps, QRCode related data builder methods and starting a scanner
 */
public class QrCodeUtility {

    @Nullable
    public static Bitmap generateQrBitmap(@Nullable final String contentToEncode) {
        final BitMatrix bitMatrix;
        try {
            // Requests a 260 by 260 pixel code with no hints. An IllegalArgumentException or
            // WriterException is logged as non-fatal and becomes a null bitmap, which
            // QRPreviewActivity.showQrCode skips.
            bitMatrix = new MultiFormatWriter().encode(contentToEncode,
                    BarcodeFormat.QR_CODE, 260, 260, null);
        } catch (@NonNull final IllegalArgumentException e) {
            Logger.reportNonFatal("QrCodeUtility", "Wrong argument provided during QR code generation", e);
            return null;
        } catch (@NonNull final WriterException e) {
            Logger.reportNonFatal("QrCodeUtility", "Error during QR code generation", e);
            return null;
        }
        // The size is read from the matrix rather than taken from the requested 260, and pixels
        // are filled row by row. In a 260-wide matrix, module (x=3, y=2) lands at index 2*260+3 =
        // 523.
        final int w = bitMatrix.getWidth();
        final int h = bitMatrix.getHeight();
        final int[] pixels = new int[(w * h)];
        for (int y = 0; y < h; y++) {
            final int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        final Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The stride equals the width because the array holds the rows back to back, w pixels
        // each.
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    //One build function for both types
    @NonNull
    public static QrCodeModel createQrCodeModel(@NonNull Context context,
                                                @NonNull String engagementId, @Nullable String channelImageImageUrl, // Title; for a channel it is formatted into follow_param
                                                @Nullable String title, boolean channel, @Nullable String authToken) { // title is used as description
        String titleOut;
        String description;
        String data;
        // A channel payload carries only the token, as "channel;<token>". An engagement payload
        // carries the id and the token with a trailing separator, as "engagement;<id>;<token>;". A
        // null token is concatenated as the text null.
        if (channel) {
            titleOut = MessageFormat.format(context.getString(AppResources.String.follow_param), channelImageImageUrl);
            description = title;
            data = "channel;" + authToken;
        } else {
            titleOut = channelImageImageUrl;
            description = title;
            data = "engagement;" + engagementId + ";" + authToken + ";";
        }
        return new QrCodeModel(titleOut, description, data);
    }

    /**
     * @param eueId     Engagement user id
     * @param user      User id
     * @param authToken Authentication token
     * @return Semicolon-separated string, containing engagement data
     */
    @NonNull
    public static String buildEngagementData(@NonNull final String eueId, @Nullable final String user,
                                             @Nullable final String authToken) {
        return joinParams("end_user_engagement", eueId, user, authToken);
    }

    /**
     * Joins the values with semicolons and adds no trailing separator, so ("end_user", "abc")
     * gives "end_user;abc". It needs at least one value, because the last element is read
     * unconditionally.
     */
    private static String joinParams(@NonNull final String... params) {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.length - 1; i++) {
            sb.append(params[i]);
            sb.append(";");
        }
        sb.append(params[params.length - 1]);
        return sb.toString();
    }


    public static void startScanner(@NonNull final Activity activity, @NonNull final Class<?> scannerClass) {
        // Limits scanning to QR codes and uses the given activity as the capture screen.
        new IntentIntegrator(activity)
                .setCaptureActivity(scannerClass)
                .setDesiredBarcodeFormats(IntentIntegrator.QR_CODE)
                .initiateScan();
    }

    @NonNull
    public static String buildEndUserData(@NonNull String authToken) {
        return joinParams("end_user", authToken);
    }
}
