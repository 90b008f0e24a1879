/*
 * Hosts a camera scan screen: it inflates the layout, creates the scan view model with the
 * subclass's callback and the barcode view, and forwards each lifecycle event to the view model's
 * scanner. Subclasses only supply the callback that receives the parsed scan results.
 */
package com.fenrania.android.core.engagements.preview.qrcode.scan;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.fenrania.android.core.engagements.preview.R;
import com.fenrania.android.core.engagements.preview.qrcode.QrCodeCallback;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

/**
 * Base qr code scan activity
 */
@SuppressWarnings("WeakerAccess")
public abstract class ScanQRCodeActivity extends AppCompatActivity {

    private CompoundBarcodeView barcodeView;
    protected ScanViewModel viewModel;

    /**
     * Called once per onCreate; the returned callback receives the outcome of every non-null scan
     * result.
     */
    @NonNull
    protected abstract QrCodeCallback getEngagementCallback();

    private void initBarcodeView() {
        barcodeView = findViewById(R.id.qrCodeCameraView);
        barcodeView.setStatusText("");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The layout must be set before initBarcodeView, which looks the camera view up in it, and
        // that view must exist before the view model is initialized with it.
        setContentView(R.layout.activity_scan_qr_code);
        initBarcodeView();

        viewModel = ViewModelProviders.of(this).get(ScanViewModel.class);
        // initialize runs on every onCreate, so after a configuration change the retained view
        // model gets a new scanner bound to this activity.
        viewModel.initialize(getEngagementCallback(), savedInstanceState, getIntent(), barcodeView, this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.scan_code);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.getScanner().onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        viewModel.getScanner().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.getScanner().onResume();
    }

    @Override
    protected void onSaveInstanceState(@Nullable Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            viewModel.getScanner().onSaveInstanceState(outState);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like the back button.
        onBackPressed();
        return true;
    }
}
