/*
 * Base screen that lists QR codes in a vertical RecyclerView. Subclasses supply the codes,
 * QrCodeViewModel wraps them in a QrCodeAdapter and hands the adapter back through setAdapter, and
 * a tap on an entry opens the preview screen.
 */
package com.fenrania.android.core.engagements.preview.qrcode.display;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrania.android.core.engagements.preview.AppResources;

/**
 * Responsible for showing all engagement creation QR codes and connecting them to respective actions
 */
public abstract class DisplayQRCodeActivity extends AppCompatActivity
        implements QrCodeListView {

    private RecyclerView recyclerView;
    protected QrCodeViewModel viewModel;

    /**
     * Subclasses supply the codes here, normally through viewModel.setQrCodes. It runs after the
     * view is attached.
     */
    protected abstract void loadData();

    private void initViews() {
        recyclerView = findViewById(AppResources.Id.displayCodeRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(AppResources.Id.iconBack).setOnClickListener(this::onBackClicked);
    }

    @Override
    public void setAdapter(@NonNull final QrCodeAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppResources.Layout.activity_display_qrcode);

        // The views must exist before attachView, because attachView can call setAdapter at once
        // when the ViewModel still holds codes from before a recreation.
        initViews();

        // ViewModelProviders returns the same QrCodeViewModel across configuration changes, which
        // is what lets codes set earlier survive.
        viewModel = ViewModelProviders.of(this).get(QrCodeViewModel.class);
        viewModel.attachView(this, this);
        // Runs last so that setQrCodes finds the view already attached to the ViewModel.
        loadData();
    }

    private void onBackClicked(@NonNull final View neverUsed) {
        onBackPressed();
    }
}
