/*
 * Preview fragment for image content: onCreateView takes the subclass's layout and sizes the
 * preview image, and each content update, from showContent or updateUI, goes through
 * bindImageModel, which lets the parent bind the shared fields and then has the view model load
 * the preview and watermark images.
 */
package com.fenrania.android.core.engagements.preview.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrania.android.core.engagements.preview.AppResources;
import com.fenrania.android.core.engagements.preview.contents.BaseContentModel;
import com.fenrania.android.core.engagements.preview.contents.BaseContentPreviewFragment;

public abstract class ImageBasePreviewFragment extends BaseContentPreviewFragment {
    private ImageView previewImage;
    private ImageView watermarkImage;

    @Override
    protected void showContent(@NonNull BaseContentModel contentModel) {
        bindImageModel((ImageContentModel) contentModel);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View baseView = createContentView(inflater, container);
        bindViews(baseView);

        previewImage = baseView.findViewById(AppResources.Id.previewImageView);
        watermarkImage = baseView.findViewById(AppResources.Id.watermark);

        // Full width, and the subclass's height in pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getPreviewHeight());
        previewImage.setLayoutParams(params);
        return baseView;
    }

    @Override
    protected void updateUI(@NonNull Object o) {
        bindImageModel((ImageContentModel) o);
    }

    /**
     * The model must be an ImageContentModel and the view model an ImagePreviewViewModel, or the
     * casts throw ClassCastException.
     */
    protected void bindImageModel(@NonNull ImageContentModel model){
        // Calls the parent's showContent directly; calling showContent here would come back to
        // this class's override and recurse without end.
        super.showContent(model);
        ((ImagePreviewViewModel) getViewModel()).loadImages(previewImage,watermarkImage);
    }

    @NonNull
    protected abstract View createContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    protected abstract int getPreviewHeight();
}
