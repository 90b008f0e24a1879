/*
 * Builds one pager page: a sideways-scrolling two-row grid of a pack's stickers. If the pack's
 * folder already has files, the grid gets its adapter at once. Otherwise a progress bar is shown
 * while extraction runs on BackgroundExecutor. The main thread then sets the adapter and shows the
 * grid. The adapter is created up front, but it reads its item count from the folder only once it
 * is attached.
 */
package com.galnonix.oip.display.sticker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.listener.PathCallback;
import com.galnonix.utilitylibrary.BackgroundExecutor;

public class StickersPageView extends FrameLayout {
    private RecyclerView recyclerView;
    private ProgressBar loadingBar;

    public StickersPageView(Context context) {
        super(context);
    }

    public StickersPageView(ViewGroup parent, StickerPack pack, PathCallback callback) {
        super(parent.getContext());
        LayoutInflater.from(getContext()).inflate(AppResources.Layout.stickers_grid, this, true);
        recyclerView = findViewById(AppResources.Id.imagesRecycler);
        loadingBar = findViewById(AppResources.Id.loadingBar);
        // With a span count of 2 and a horizontal orientation, the grid has two rows and scrolls
        // sideways.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2, RecyclerView.HORIZONTAL, false));
        StickerImageAdapter adapter = new StickerImageAdapter(pack, callback);
        // isExtracted counts the folder's files, so a pack extracted earlier in the app's life is
        // shown with no loading step.
        if (pack.isExtracted()) {
            recyclerView.setAdapter(adapter);
        }
        else {
            // the grid is shown again once extraction has finished
            showLoading();
            loadPackAsync(pack, () -> this.setGridAdapter(adapter));
        }
    }

    private void setGridAdapter(StickerImageAdapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    void showLoading() {
        loadingBar.setVisibility(VISIBLE);
        recyclerView.setVisibility(GONE);
    }

    void showContent() {
        loadingBar.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
    }

    private void loadPackAsync(StickerPack pack, Runnable onLoaded) {
        // The background task is given the application context rather than the view's own context.
        Context appContext = getContext().getApplicationContext();
        BackgroundExecutor.execute( () -> extractPack(pack, appContext, onLoaded));
    }

    private void extractPack(StickerPack pack, Context appContext, Runnable onLoaded) {
        pack.extract(appContext);
        // The result is posted to the main looper because views may only be changed there. It is
        // posted even when extraction logged an error, so the grid then shows whatever files were
        // written, possibly none.
        new Handler(Looper.getMainLooper()).post( () -> runThenShowContent(onLoaded));
    }

    private void runThenShowContent(Runnable thenRun) {
        // The adapter is set before the grid is made visible.
        thenRun.run();
        showContent();
    }
}
