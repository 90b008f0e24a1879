/*
 * Makes the preview image visible and turns the model's download action into opening the
 * set-wallpaper dialog.
 */
package com.fenrania.android.core.engagements.preview.contents.wallpaper;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.fenrania.android.core.engagements.preview.base.ImageContentModel;
import com.fenrania.android.core.engagements.preview.base.ImagePreviewViewModel;

public class WallpaperContentModel extends ImagePreviewViewModel {

    @Override
    protected int getImageVisibility() {
        return 0;
    }

    /**
     * The context must be a FragmentActivity, or the cast throws. The content model's actionLabel
     * is passed as the dialog's image path. The dialog is shown only while the activity is at
     * least STARTED; otherwise the request is silently dropped.
     */
    @Override
    public void download(@NonNull Context context) {
        final FragmentActivity activity = (FragmentActivity) context;
        final DialogFragment dialogFragment = SetWallpaperDialogFragment.newInstance(((ImageContentModel) getContentModel()).actionLabel);
        if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            dialogFragment.show(activity.getSupportFragmentManager(), SetWallpaperDialogFragment.TAG);
        }
    }
}
