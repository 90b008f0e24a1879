/*
 * Runs the library QR scanner with this app's QRCodeParser. If no network is available at start,
 * an error dialog appears, and the user's action on it finishes the screen. Each scanned code goes
 * to QRCodeResultHandler. When the codes are reset, an error dialog offers a retry that restarts
 * the scan.
 */
package com.galnonix.oip.display.qrcode;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.display.fragment.base.NetworkErrorDialogFragment;
import com.galnonix.oip.display.view.OipInfoDialog;
import com.galnonix.oip.utility.ViewUtils;
import com.fenrania.android.core.engagements.preview.qrcode.QrCodeCallback;
import com.fenrania.android.core.engagements.preview.qrcode.scan.ScanQRCodeActivity;

public class QRCodeScanActivity extends ScanQRCodeActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The parser is set on the viewModel field only after super.onCreate has run.
        viewModel.setParser(new QRCodeParser());

        // Scanning is not blocked here; the activity ends only when the user acts on the offline
        // dialog.
        if (!ViewUtils.isNetworkAvailable(this)) {
            NetworkErrorDialogFragment dialog = NetworkErrorDialogFragment.getInstance(
                    AppResources.StringResources.network_problem_description);
            dialog.setOnUserActionCallback(this::finish);
            dialog.show(getSupportFragmentManager(), "NetworkErrorDialogFragment");
        }

    }

    @NonNull
    @Override
    protected QrCodeCallback getEngagementCallback() {
        return new QrCodeCallback() {
            @Override
            public void onQrCodeCreated(String qrCodeId, String channelName, String channelId) {
                // The handler gets the code id, channel name and channel id, plus this activity
                // for handleScan.
                new QRCodeResultHandler(qrCodeId, channelName, channelId).handleScan(QRCodeScanActivity.this);
            }

            @Override
            public void onQrCodesReset() {
                // Reuse an existing error dialog or create a new one
                final Fragment fragment = getSupportFragmentManager().findFragmentByTag("QRCodeScanErrorDialogFragment");
                final DialogFragment dialogFragment;
                if (fragment instanceof DialogFragment) {
                    dialogFragment = (DialogFragment) fragment;
                } else {
                    dialogFragment = initBarcodeView();
                }
                dialogFragment.show(getSupportFragmentManager(), "QRCodeScanErrorDialogFragment");

            }
        };
    }

    protected DialogFragment initBarcodeView() {
        // The dialog shows only a retry button, because setHasNegativeButton is false. A tap
        // outside closes it without restarting the scan.
        return new OipInfoDialog.OipInfoDialogBuilder()
                .setTitle(AppResources.StringResources.qr_code_scan_error_title)
                .setMessage(AppResources.StringResources.qr_code_scan_error_message)
                .setHasNegativeButton(false)
                .setDismissOnOutside(true)
                .setPositiveButtonText(AppResources.StringResources.retry)
                .setNegativeButtonText(AppResources.StringResources.cancel)
                .setPositiveListener(this::onRetry)
                .setNegativeListener(this::onCancel)
                .build();
    }

    private void onRetry(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        // The dialog is dismissed first, and then the scan restarts.
        viewModel.restartScan();
    }

    private void onCancel(DialogInterface dialogInterface, int which) {
        finish();
    }

}
