/*
 * Loads the current model's image into the preview view with a placeholder, and once the loader
 * reports done sets the watermark view to the visibility a subclass picks.
 */
package com.fenrania.android.core.engagements.preview.base;

import android.widget.ImageView;

import com.fenrania.android.core.engagements.preview.AppResources;
import com.fenrania.androidgallery.utility.ImageLoader;

public abstract class ImagePreviewViewModel extends PreviewViewModel<ImageContentModel> {

    void loadImages(ImageView previewImageView, ImageView watermarkImageView) {
        ImageContentModel val = getValue();
        // With no model set nothing loads and the watermark keeps its visibility.
        if (val != null) {
            ImageLoader.loadImageWithPlaceholderFitCenterWithListener(
                    previewImageView,
                    val.getUrl(),
                    AppResources.Drawable2.watermarked_placeholder,
                    () -> applyVisibility(watermarkImageView));
        }
    }

    private void applyVisibility(ImageView watermarkImageView) {
        watermarkImageView.setVisibility(getImageVisibility());
    }

    protected abstract int getImageVisibility();
}
