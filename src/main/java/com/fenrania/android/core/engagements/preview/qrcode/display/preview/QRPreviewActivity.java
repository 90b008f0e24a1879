/*
 * Full-screen view of one QR code. The model arrives as a Parcelable intent extra, and
 * QrPreviewViewModel turns its data into a bitmap and calls back showQrCode. A lock toggle hides
 * the back icon and titles and makes the back action do nothing. Unlocking needs a correct PIN
 * from QRCodePinDialogFragment, whose result arrives in onPinVerified. The lock flag is saved in
 * the instance state and applied again on recreation.
 */
package com.fenrania.android.core.engagements.preview.qrcode.display.preview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;

import com.galnonix.utilitylibrary.views.IconFont;
import com.fenrania.android.core.engagements.preview.AppResources;
import com.fenrania.android.core.engagements.preview.qrcode.QrCodeModel;

/**
 * Responsible for views which allows a user to see and lock a QR code
 */
public class QRPreviewActivity extends AppCompatActivity implements QRCodePinDialogFragment.PinListener, QrPreviewViewModel.QrPreviewView {

    private IconFont lockIcon, backIcon;
    private TextView titleView, toolbarTitle;
    private ImageView qrImageView;
    /**
     * True while the screen is locked; both onBackPressed and the lock icon branch on it.
     */
    private boolean screenLocked = false;
    private QRCodePinDialogFragment pinDialog;
    View.OnClickListener lockClickListener = view -> onLockClicked(view);

    private static final String QR_CODE_ID = "qr_code_id";
    private static final String QR_LOCK_STATE = "is_screen_locked";

    @NonNull
    public static Intent createIntent(@NonNull final Context context, @NonNull final QrCodeModel model) {
        // The model is carried under QR_CODE_ID, which onCreate reads back with
        // getParcelableExtra.
        final Intent qrIntent = new Intent(context, QRPreviewActivity.class);
        qrIntent.putExtra(QR_CODE_ID, model);
        return qrIntent;
    }

    private void bindViews() {
        titleView = findViewById(AppResources.Id.qrCodeTitle);
        lockIcon = findViewById(AppResources.Id.iconLock);
        lockIcon.setOnClickListener(lockClickListener);
        backIcon = findViewById(AppResources.Id.iconBack);
        backIcon.setOnClickListener(this::onBackClicked);
        toolbarTitle = findViewById(AppResources.Id.toolbarTitle);
        qrImageView = findViewById(AppResources.Id.qrImageView);
    }

    private void onBackClicked(@NonNull final View neverUsed) {
        onBackPressed();
    }

    private void lockScreen() {
        backIcon.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        toolbarTitle.setVisibility(View.GONE);
        lockIcon.setText(AppResources.String.icon_lock_close);
    }

    public void unlockScreen() {
        titleView.setVisibility(View.VISIBLE);
        backIcon.setVisibility(View.VISIBLE);
        toolbarTitle.setVisibility(View.VISIBLE);
        lockIcon.setText(AppResources.String.icon_lock_open);
    }

    @Override
    public void showQrCode(@Nullable final String title, @Nullable final Bitmap qrBitmap) {
        titleView.setText(title);
        // A failed encoding yields null, and the image view then keeps whatever it showed before.
        if (qrBitmap != null) {
            qrImageView.setImageBitmap(qrBitmap);
        }
    }

    @Override
    public void onPinVerified(boolean isVerified) {
        // Only a verified PIN clears the lock; a wrong or missing PIN leaves the screen locked.
        if (isVerified) {
            screenLocked = false;
            unlockScreen();
        } else {
            if (pinDialog != null && pinDialog.isVisible()) {
                pinDialog.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the screen is locked the back action is ignored, so neither the system back button
        // nor the hidden back icon can leave it.
        if (!screenLocked) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.Layout.activity_qrpreview);

        bindViews();
        ViewModelProviders.of(this).get(QrPreviewViewModel.class).loadQrCode(getIntent()
                .getParcelableExtra(QR_CODE_ID), this);
        ViewModelProviders.of(this).get(QrPreviewViewModel.class).loadQrCode(getIntent()
                .getParcelableExtra(QR_CODE_ID), this);
        // The saved flag is applied only after bindViews, because lockScreen and unlockScreen
        // change the bound views. Without a saved state, the layout's initial visibility is left
        // as it is.
        if (savedInstanceState != null && savedInstanceState.containsKey(QR_LOCK_STATE)) {
            screenLocked = savedInstanceState.getBoolean(QR_LOCK_STATE);
            updateLockState();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the flag keeps a locked screen locked after rotation.
        outState.putBoolean(QR_LOCK_STATE, screenLocked);
    }

    private void updateLockState() {
        if (screenLocked) {
            lockScreen();
        } else {
            unlockScreen();
        }
    }

    private void onLockClicked(@NonNull final View neverUsed) {
        // Locking takes one tap and no PIN, while a tap on a locked screen only opens the PIN
        // dialog.
        if (!screenLocked) {
            lockScreen();
            screenLocked = true;
        } else {
            // The screen stays locked until the PIN is verified
            pinDialog = QRCodePinDialogFragment.getInstance(AppResources.String.unlock_screen,
                    AppResources.String.please_enter_pin_to_unlock_screen, this);
            pinDialog.show(getSupportFragmentManager(), QRCodePinDialogFragment.TAG);
        }
    }
}
