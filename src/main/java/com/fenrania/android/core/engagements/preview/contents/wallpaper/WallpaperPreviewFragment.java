/*
 * Hosts a wallpaper preview inside the shared image preview screen. It inflates the wallpaper
 * layout and sizes the preview to the full height of the default display.
 */
package com.fenrania.android.core.engagements.preview.contents.wallpaper;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrania.android.core.engagements.preview.R;
import com.fenrania.android.core.engagements.preview.base.ImageBasePreviewFragment;

public class WallpaperPreviewFragment extends ImageBasePreviewFragment {
    @NonNull
    public static final String TAG = "WallpaperPreviewFragment";

    @NonNull
    public static WallpaperPreviewFragment newInstance(@NonNull WallpaperContentModel model) {
        final WallpaperPreviewFragment previewFragment = new WallpaperPreviewFragment();
        previewFragment.setViewModel(model);
        return previewFragment;
    }

    @Override
    @NonNull
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_wallpaper, container, false);
    }

    /**
     * Reads the default display's metrics into a fresh DisplayMetrics and returns heightPixels,
     * for example 2340 on a 1080x2340 screen. getActivity() must be non-null here, so this may
     * only run while the fragment is attached.
     */
    @Override
    protected int getPreviewHeight() {
        final DisplayMetrics displayMetrics = new DisplayMetrics();
        this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }
}
