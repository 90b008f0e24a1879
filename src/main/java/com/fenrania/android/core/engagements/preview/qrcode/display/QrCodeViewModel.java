/*
 * Keeps the current list of QR codes across screen recreation and builds the list adapter for the
 * attached view. A tap on an entry starts QRPreviewActivity with that entry's model.
 */
package com.fenrania.android.core.engagements.preview.qrcode.display;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.fenrania.android.core.engagements.preview.qrcode.QrCodeModel;
import com.fenrania.android.core.engagements.preview.qrcode.display.preview.QRPreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewModel of the QR Code display screen.
 */
public class QrCodeViewModel extends ViewModel implements QrCodeAdapter.OnQrCodeClickListener {

    private List<QrCodeModel> models = new ArrayList<>();
    private QrCodeListView listView;

    @Override
    public void onQrCodeClick(@NonNull final Context context, @NonNull final QrCodeModel model) {
        context.startActivity(QRPreviewActivity.createIntent(context, model));
    }

    void attachView(final Context context, @NonNull final QrCodeListView listView) {
        this.listView = listView;
        // After a recreation the retained codes are shown again at once. On the first attach the
        // list is empty, so nothing happens.
        if (!models.isEmpty()) {
            setQrCodes(context, models);
        }
    }

    public void setQrCodes(@NonNull final Context context, @NonNull final List<QrCodeModel> models) {
        this.models = models;
        // Requires attachView to have run first, because it calls into listView. Each call builds
        // a new adapter rather than updating the old one.
        listView.setAdapter(new QrCodeAdapter(context, this.models, this));
    }
}
