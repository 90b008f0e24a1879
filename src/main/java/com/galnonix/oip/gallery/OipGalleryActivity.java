package com.galnonix.oip.gallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.galnonix.oip.AppResources;
import com.galnonix.oip.utility.ViewUtils;
import com.fenrania.androidgallery.gallery.model.GallerySettingsModel;
import com.fenrania.androidgallery.gallery.view.GalleryActivity;

import java.util.ArrayList;

/**
 * Gallery screen that applies the app's status bar icon style and back arrow tint on top of the
 * base gallery.
 */
public class OipGalleryActivity extends GalleryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Styling runs after super.onCreate, once the base gallery has set up its screen.
        super.onCreate(savedInstanceState);
        ViewUtils.applyDarkStatusBarIcons(this, getWindow());
        ViewUtils.tintBackArrow(this, AppResources.ColorResources.navigation_back_button);
    }

    /**
     * Provides an Intent for GalleryActivity based on the Mode
     *
     * @param activity - Activity
     * @param mode     - gallery mode
     * @param limit    - selection limit
     * @return Intent for GalleryActivity
     */
    @NonNull
    public static Intent createIntentForMode(@NonNull Activity activity, int mode, int limit) {
        // Max item size is 30 * 1024 * 1024 = 31,457,280 bytes. Both format lists are passed
        // empty.
        return createIntent(activity, new GallerySettingsModel.Builder()
                .setMode(mode)
                .setSelectionLimit(limit)
                .setMaxItemSize(30 * 1024 * 1024)
                .setSupportedVideoFormats(new ArrayList<>())
                .setSupportedImageFormats(new ArrayList<>())
                .build());
    }

    /**
     * Provides an Intent for OipGalleryActivity based on the Model Settings
     *
     * @param activity - Activity
     * @param model    GallerySettingsModel
     * @return Intent for OipGalleryActivity
     */
    @NonNull
    public static Intent createIntent(@NonNull Activity activity, @NonNull GallerySettingsModel model) {

        Intent intent = new Intent(activity, OipGalleryActivity.class);
        intent.putExtra("gallery_settings", model);
        // If the gallery is already in the task, the activities above it are finished instead of a
        // new one being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

}
