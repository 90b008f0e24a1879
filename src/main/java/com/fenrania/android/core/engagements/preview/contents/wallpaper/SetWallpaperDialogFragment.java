/*
 * Confirms and applies a wallpaper from an image file. The file path travels in the fragment
 * arguments built by the base class's createArguments, and the two resource hooks give the
 * dialog's title and message. The positive button runs setWallpaper, which decodes the file and
 * hands the bitmap to the system WallpaperManager, then reports the outcome with a toast.
 */
package com.fenrania.android.core.engagements.preview.contents.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.logging.Logger;
import com.fenrania.android.core.engagements.preview.R;
import com.fenrania.android.core.engagements.preview.contents.SetContentDialogFragment;

import java.io.IOException;

public class SetWallpaperDialogFragment extends SetContentDialogFragment {
    @NonNull
    public static final String TAG = "SetWallpaperDialogFragment";

    @NonNull
    public static SetWallpaperDialogFragment newInstance(@Nullable String imagePath) {
        final SetWallpaperDialogFragment fragment = new SetWallpaperDialogFragment();
        fragment.setArguments(SetContentDialogFragment.createArguments(imagePath));
        return fragment;
    }

    @Override
    protected int getTitleResId() {
        return R.string.set_wallpaper;
    }

    @Override
    protected int getMessageResId() {
        return R.string.set_wallpaper_text;
    }

    @NonNull
    @Override
    protected DialogInterface.OnClickListener getPositiveListener() {
        return (dialog, which) -> setWallpaper(dialog, which);
    }

    /**
     * Runs directly inside the click callback, so decoding the file and setting the wallpaper both
     * happen synchronously. Only an IOException from setBitmap is caught; it is logged under TAG
     * and reported with the failure toast instead of propagating.
     */
    private void setWallpaper(DialogInterface dialog, int which) {
        final Context context = getContext();
        final WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        final Bitmap bitmap = BitmapFactory.decodeFile(getContentPath());
        try {
            wallpaperManager.setBitmap(bitmap);
            UiUtils.showToast(context, R.string.wallpaper_successfully_set);
        } catch (IOException e) {
            Logger.logError(TAG, e.getMessage());
            UiUtils.showToast(context, R.string.failed_to_set_wallpaper);
        }
    }
}
