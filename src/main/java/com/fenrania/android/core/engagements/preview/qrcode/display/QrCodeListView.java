package com.fenrania.android.core.engagements.preview.qrcode.display;

import androidx.annotation.NonNull;

/**
 * Implemented by the screen that hosts the list of codes.
 */
public interface QrCodeListView {

    /**
     * @param adapter to be passed to recycler view
     */
    void setAdapter(@NonNull final QrCodeAdapter adapter);
}
