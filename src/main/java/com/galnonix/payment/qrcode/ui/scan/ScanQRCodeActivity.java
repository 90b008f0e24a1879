/*
 * Hosts the camera QR scanner. onCreate gets a ScanViewModel, wraps the layout's barcode view in a
 * QrScannerView, links the two both ways, starts scanning and subscribes a ScanResultObserver to
 * the model's result. onPause, onResume, onSaveInstanceState and onDestroy pass straight on to the
 * model's CaptureManager, so onCreate must have set qrCodeScanManager before any of them runs. If
 * camera permission is denied and the system will not ask again, a dialog offers the app's
 * settings, and its button ids come back through onDialogButtonClicked.
 */
package com.galnonix.payment.qrcode.ui.scan;

import app.payment.qrcode.scan.view.QrScannerView;
import app.payment.qrcode.scan.view.ScanResultObserver;
import app.payment.qrcode.scan.view.ScanViewModel;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProvider;

import com.galnonix.payment.AppResources;
import com.galnonix.payment.BaseActivity;
import com.galnonix.payment.util.BasicDialogFragment;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import java.util.HashMap;

public final class ScanQRCodeActivity extends BaseActivity implements BasicDialogFragment.DialogClickListener {
    /**
     * Assigned in onCreate; the lifecycle forwarding methods dereference it without a null check.
     */
    public ScanViewModel viewModel;
    /**
     * Lazily created map from view id to view found in this activity's window.
     */
    public HashMap findViewCache;

    public ScanQRCodeActivity() {
        super(AppResources.Layout2.activity_scan_payment_qr_code);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CompoundBarcodeView cameraView = (CompoundBarcodeView) _$_findCachedViewById(AppResources.Id.qrCodeCameraView);
        if (cameraView != null) {
            cameraView.setStatusText("");
        }
        // ViewModelProvider keeps one ScanViewModel per activity across configuration changes, but
        // each onCreate builds a new QrScannerView and replaces qrCodeScanManager, so the manager
        // always belongs to the current activity instance.
        ScanViewModel scanViewModel = new ViewModelProvider(this).get(ScanViewModel.class);
        viewModel = scanViewModel;

        // Wire the scanner and the view model to each other, then start scanning
        CompoundBarcodeView scannerCameraView = (CompoundBarcodeView) _$_findCachedViewById(AppResources.Id.qrCodeCameraView);
        QrScannerView scanner = new QrScannerView(this, scannerCameraView);
        // The link runs both ways: the model drives the scanner through qrCodeScanManager and the
        // scanner reports back through its viewModel field.
        scanViewModel.qrCodeScanManager = scanner;
        scanner.viewModel = scanViewModel;
        scanner.startScanning();
        // The observer is given this activity, and the subscription is bound to this activity's
        // lifecycle.
        scanViewModel.result.observe(this, new ScanResultObserver<>(this));

        // Sets title
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(getString(AppResources.StringIds.scan_qr_code));
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ScanViewModel viewModel = this.viewModel;
        CaptureManager manager = viewModel.qrCodeScanManager;
        // Forwarding after super lets the capture manager release the camera once the activity
        // itself is destroyed.
        manager.onDestroy();
    }

    @Override
    public void onDialogButtonClicked(int id, Parcelable data) {
        // Button id 0 closes the scanner, id 1 opens the app's settings page, and any other id
        // does nothing.
        if (id != 0) {
            if (id == 1) {
                // Open this app's system settings so the user can grant the permission
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.fromParts("package", getPackageName(), null));
                // The settings screen is started in its own task, not on top of the scanner.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ScanViewModel viewModel = this.viewModel;
        CaptureManager manager = viewModel.qrCodeScanManager;
        manager.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, since the dialog below concerns only the camera; an
        // empty result array leaves the screen as it is.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
            // No rationale after a denial means the system will no longer show the prompt, so only
            // the settings page can grant access.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) {
                // The system will not ask again, so point the user to the settings
                BasicDialogFragment.Companion companion = BasicDialogFragment.Companion;
                String title = getString(AppResources.StringIds.permission_needed_camera_title);
                // The description string takes the app name as its format argument.
                String description = getString(AppResources.StringIds.permission_needed_camera_description,
                        getString(AppResources.StringIds.app_name));
                String positiveText = getString(AppResources.StringIds.settings);
                String negativeText = getString(AppResources.StringIds.not_now_button_text);
                // The dialog reports its buttons back to this activity's onDialogButtonClicked,
                // where id 0 finishes and id 1 opens settings.
                BasicDialogFragment.Companion.newInstance(title, description, positiveText,
                        negativeText, null)
                        .show(getSupportFragmentManager(), "BasicDialogFragment");
            } else {
                // An ordinary denial, where the system could still ask again, just closes the
                // scanner.
                finish();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ScanViewModel viewModel = this.viewModel;
        CaptureManager manager = viewModel.qrCodeScanManager;
        manager.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ScanViewModel viewModel = this.viewModel;
        CaptureManager manager = viewModel.qrCodeScanManager;
        manager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The action bar's up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int id) {
        if (findViewCache == null) {
            findViewCache = new HashMap<>();
        }
        View view = (View) findViewCache.get(id);
        if (view == null) {
            // Unlike the fragments, there is no root-view guard, because the activity searches its
            // own window directly.
            view = findViewById(id);
            findViewCache.put(id, view);
        }
        return view;
    }
}
