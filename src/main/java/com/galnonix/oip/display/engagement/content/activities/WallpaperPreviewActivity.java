/*
 * Wallpaper version of the downloadable preview screen. It receives an image content model through
 * its intent, names the wallpaper view model class and title, and hosts the wallpaper preview
 * fragment in the shared fragment holder.
 */
package com.galnonix.oip.display.engagement.content.activities;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.galnonix.oip.AppResources;
import com.fenrania.android.core.engagements.preview.PreviewResources;
import com.fenrania.android.core.engagements.preview.base.ImageContentModel;
import com.fenrania.android.core.engagements.preview.contents.wallpaper.WallpaperPreviewFragment;
import com.fenrania.android.core.engagements.preview.contents.wallpaper.WallpaperContentModel;

public class WallpaperPreviewActivity extends DownloadableContentPreviewActivity<WallpaperContentModel, ImageContentModel> {

    public static Intent createIntent(Context context, ImageContentModel model) {
        Intent intent = new Intent(context, WallpaperPreviewActivity.class);
        // The model is stored under the key that getContentExtraKey also returns.
        intent.putExtra("wallpaper_model_key", model);
        return intent;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(AppResources.StringResources.wallpaper_preview_activity_title);
    }

    @Override
    protected Class<WallpaperContentModel> getViewModelClass() {
        return WallpaperContentModel.class;
    }

    @Override
    protected void initContent() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // If the fragment manager already holds a fragment under this tag, for example after
        // recreation, it is reused instead of creating another.
        WallpaperPreviewFragment previewFragment = (WallpaperPreviewFragment) getSupportFragmentManager().findFragmentByTag("WallpaperPreviewFragment");
        if (previewFragment == null) {
            previewFragment = WallpaperPreviewFragment.newInstance(viewModel);
        } else {
            // The reused fragment receives the view model via setViewModel, as a new one does
            // through newInstance.
            previewFragment.setViewModel(viewModel);
        }
        // The fragment is committed under the same tag so the lookup above finds it next time.
        fragmentTransaction.replace(PreviewResources.Id.fragmentHolder, previewFragment, "WallpaperPreviewFragment");
        fragmentTransaction.commit();
    }

    @Override
    protected int getDownloadType() {
        // Code this screen passes to ContentTypeMapper and to the downloading and not-valid
        // dialogs.
        return 2;
    }

    @Override
    protected String getContentExtraKey() {
        // Must be kept equal to the extra key written in createIntent.
        return "wallpaper_model_key";
    }
}
