/*
 * Hosts a sticker preview inside the shared image preview screen. The base class supplies the
 * surrounding frame, while this subclass inflates the sticker layout and lets the preview size
 * itself to its content.
 */
package com.fenrania.android.core.engagements.preview.contents.sticker;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrania.android.core.engagements.preview.R;
import com.fenrania.android.core.engagements.preview.base.ImageBasePreviewFragment;

public class StickersPreviewFragment extends ImageBasePreviewFragment {
    @NonNull
    public static final String TAG = "StickersPreviewFragment";

    /**
     * The model is attached directly with setViewModel rather than through an arguments bundle.
     */
    @NonNull
    public static StickersPreviewFragment newInstance(@NonNull final StickerContentModel viewModel) {
        final StickersPreviewFragment previewFragment = new StickersPreviewFragment();
        previewFragment.setViewModel(viewModel);
        return previewFragment;
    }

    @NonNull
    @Override
    protected View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fragment_stickers, container, false);
    }

    @Override
    protected int getPreviewHeight() {
        // WRAP_CONTENT lets the sticker layout decide its own height, whereas the wallpaper
        // preview takes the full display height.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
