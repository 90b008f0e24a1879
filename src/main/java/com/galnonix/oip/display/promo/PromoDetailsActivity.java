/*
 * Extends the library promo screen with this app's behaviour. E-commerce links are detected
 * through OipWebLauncher and opened through ChannelLinkViewModel, opening the content fires an
 * event, and files are queued with DownloadManagerWrapper. A download first needs storage
 * permissions. If they are missing it asks with request code 1, and the result either re-enters
 * the download or, when the promo model says so, finishes the screen. promoModel and getPromoId
 * come from the superclass.
 */
package com.galnonix.oip.display.promo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.oip.download.DownloadCallback;
import com.galnonix.oip.download.DownloadManagerWrapper;
import com.galnonix.oip.download.Downloadable;
import com.galnonix.oip.dataprovider.event.EventManager;
import com.galnonix.oip.utility.ContentTypeMapper;
import com.galnonix.oip.utility.OipWebLauncher;
import com.galnonix.oip.viewmodel.channellink.ChannelLinkViewModel;
import com.galnonix.utilitylibrary.PermissionHelper;
import com.fenrania.android.core.engagements.preview.promo.PromoActivity;
import com.fenrania.android.core.engagements.preview.promo.PromoModel;

public class PromoDetailsActivity extends PromoActivity implements DownloadCallback {
    private ChannelLinkViewModel viewModel;

    @NonNull
    public static Intent createIntent(@NonNull Context context, @NonNull PromoModel promoModelLive, int defaultPosition) {
        final Intent intent = new Intent(context, PromoDetailsActivity.class);
        intent.putExtra("promo_model", promoModelLive);
        intent.putExtra("promo_selected_item_position", defaultPosition);
        // FLAG_ACTIVITY_CLEAR_TOP: if this activity is already in the task, the activities above
        // it are closed rather than another copy being stacked on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @NonNull
    public static Intent createIntentWithId(@NonNull Context context, @NonNull PromoModel promoModelLive, int defaultPosition, Integer promoId) {
        final Intent intent = createIntent(context, promoModelLive, defaultPosition);
        // The same intent as createIntent, plus the promo_id extra.
        intent.putExtra("promo_id", promoId);
        return intent;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(ChannelLinkViewModel.class);
    }

    @Override
    public boolean isEcommerceLink(@NonNull Context context, @Nullable String actionUrl) {
        return OipWebLauncher.INSTANCE.isEcommerceEnabled(context, actionUrl);
    }

    /**
     * Activity.requestPermissions exists only from API 23, so the lint warning for it is
     * suppressed.
     */
    @SuppressLint("NewApi")
    @Override
    public void onFileDownloadStarted(@NonNull PromoModel promoModelLive) {
        if (!PermissionHelper.hasAllPermissions(this, PermissionHelper.storagePermissions)) {
            // Request code 1 is the code that onRequestPermissionsResult matches in order to
            // resume this download.
            requestPermissions(PermissionHelper.storagePermissions, 1);
        } else {
            // The download id is 0, title and description come from the promo, and the content
            // type code comes from getDefaultPosition.
            Downloadable downloadable = new Downloadable(
                    0, Uri.parse(promoModelLive.downloadUrl),
                    promoModelLive.title,
                    promoModelLive.description,
                    ContentTypeMapper.toContentTypeCode(getDefaultPosition()));
            DownloadManagerWrapper.getInstance().enqueueDownload(downloadable, this);
            // A promo marked finish-on-download closes the screen right after the download is
            // queued.
            if (isFinishRequested()) {
                finish();
            }
            super.onFileDownloadStarted(promoModelLive);
        }
    }

    @Override
    public void onEcommerceOpened(@NonNull Context context, @NonNull String url) {
        viewModel.openChannel(context, url, getPromoId());
    }

    @Override
    public void onPromoContentOpened() {
        EventManager eventManager = EventManager.getInstance();
        eventManager.triggerEvent(this, eventManager.createOpenPromoContentEvent(getPromoId()));
    }

    @Override
    public void onDownloadFinished(int downloadID, Uri absolutePath) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked. On a grant, onFileDownloadStarted runs again and
        // checks the whole permission set, so it asks again if any permission is still missing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onFileDownloadStarted(promoModel);
        } else {
            // On a denial, or on any other request code, a finish-on-download promo closes too.
            if (isFinishRequested()) {
                finish();
            }

            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private boolean isFinishRequested() {
        return promoModel.finishOnDownload;
    }

    // The download type code is always 1
    private int getDefaultPosition() {
        return 1;
    }
}
