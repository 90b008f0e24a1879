package com.fenrania.android.core.engagements.preview.contents.sticker;

import androidx.annotation.DrawableRes;

import com.fenrania.android.core.engagements.preview.R;
import com.fenrania.android.core.engagements.preview.base.ImagePreviewViewModel;

/**
 * A sticker can never be claimed but can be redeemed. It always shows the downloaded status with
 * the disabled-style button drawable.
 */
public class StickerContentModel extends ImagePreviewViewModel {

    @Override
    protected int getViewType() {
        return 8;
    }

    @Override
    public boolean isClaimable() {
        return false;
    }

    @Override
    public boolean isRedeemable() {
        return true;
    }

    @Override
    public int getStatusLabel() {
        return R.string.downloaded_status;
    }

    @DrawableRes
    @Override
    public int getButtonDrawable() {
        return R.drawable.button_disabled_rounded;
    }
}
