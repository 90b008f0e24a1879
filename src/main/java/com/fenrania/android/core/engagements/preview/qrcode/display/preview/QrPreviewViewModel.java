/*
 * Generates the QR bitmap for a model's data on the calling thread and passes it, with the title,
 * straight to the view. It keeps no state between calls.
 */
package com.fenrania.android.core.engagements.preview.qrcode.display.preview;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModel;

import com.fenrania.android.core.engagements.preview.qrcode.QrCodeModel;
import com.fenrania.android.core.engagements.preview.qrcode.QrCodeUtility;

public class QrPreviewViewModel extends ViewModel {

    public interface QrPreviewView {
        void showQrCode(@Nullable final String title, @Nullable final Bitmap qrBitmap);
    }

    void loadQrCode(@NonNull final QrCodeModel model, @NonNull final QrPreviewViewModel.QrPreviewView view) {
        view.showQrCode(model.title, QrCodeUtility.generateQrBitmap(model.data));
    }
}
