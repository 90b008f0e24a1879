/*
 * Sticker version of the downloadable preview screen. It receives an image content model through
 * its intent, names the sticker view model class and title, and hosts the sticker preview fragment
 * in the shared fragment holder.
 */
package com.galnonix.oip.display.engagement.content.activities;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.galnonix.oip.AppResources;
import com.fenrania.android.core.engagements.preview.PreviewResources;
import com.fenrania.android.core.engagements.preview.base.ImageContentModel;
import com.fenrania.android.core.engagements.preview.contents.sticker.StickersPreviewFragment;
import com.fenrania.android.core.engagements.preview.contents.sticker.StickerContentModel;

public class StickersPreviewActivity extends DownloadableContentPreviewActivity<StickerContentModel, ImageContentModel> {

    public static Intent createIntent(Context context, ImageContentModel model) {
        Intent intent = new Intent(context, StickersPreviewActivity.class);
        // The model is stored under the same key that getContentExtraKey returns.
        intent.putExtra("sticker_model_key", model);
        return intent;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(AppResources.StringResources.sticker_preview_activity_title);
    }

    @Override
    protected Class<StickerContentModel> getViewModelClass() {
        return StickerContentModel.class;
    }

    @Override
    protected void initContent() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // A fragment already held under this tag, for example after rotation, is reused rather
        // than rebuilt.
        StickersPreviewFragment previewFragment = (StickersPreviewFragment) getSupportFragmentManager().findFragmentByTag("StickersPreviewFragment");
        if (previewFragment == null) {
            previewFragment = StickersPreviewFragment.newInstance(viewModel);
        } else {
            // The reused fragment is given the view model through setViewModel, matching what
            // newInstance does.
            previewFragment.setViewModel(viewModel);
        }
        // The same tag is used here so the next lookup finds this fragment.
        fragmentTransaction.replace(PreviewResources.Id.fragmentHolder, previewFragment, "StickersPreviewFragment");
        fragmentTransaction.commit();
    }

    @Override
    protected int getDownloadType() {
        // Code this screen passes to ContentTypeMapper and to the downloading and not-valid
        // dialogs.
        return 3;
    }

    @Override
    protected String getContentExtraKey() {
        // Must stay equal to the extra key written in createIntent.
        return "sticker_model_key";
    }
}
