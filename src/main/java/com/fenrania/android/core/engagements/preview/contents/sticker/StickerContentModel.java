/*
 * Describes a sticker preview with fixed state: each override returns a constant. The item always
 * reads as already downloaded and cannot be clicked. It shows the downloaded status text over a
 * disabled rounded background.
 */
package com.fenrania.android.core.engagements.preview.contents.sticker;

import androidx.annotation.DrawableRes;

import com.fenrania.android.core.engagements.preview.R;
import com.fenrania.android.core.engagements.preview.base.ImagePreviewViewModel;

public class StickerContentModel extends ImagePreviewViewModel {

    @Override
    protected int getImageVisibility() {
        return 8;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public boolean isDownloaded() {
        return true;
    }

    @Override
    public int getActionTextResourceId() {
        return R.string.downloaded_status;
    }

    @DrawableRes
    @Override
    public int getBackgroundResourceId() {
        return R.drawable.button_disabled_rounded;
    }
}
