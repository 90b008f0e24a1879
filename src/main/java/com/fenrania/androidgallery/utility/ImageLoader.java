/*
 * Static helpers that wrap Glide for two kinds of image work. getBitmapFromPath and
 * getCircleBitmapFromPath block on a FutureTarget and return a Bitmap, or null on failure. The
 * load*Into methods build RequestOptions and pass them to loadImageWithOomCatch, which starts an
 * asynchronous load into an ImageView. String paths go through trimPath first. Wherever an
 * OutOfMemoryError is caught, handleOutOfMemory logs it as non-fatal and clears Glide's memory
 * cache rather than letting the app crash.
 */
package com.fenrania.androidgallery.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.galnonix.utilitylibrary.AndroidVersion;
import com.galnonix.utilitylibrary.logging.Logger;
import com.fenrania.androidgallery.gallery.listener.ImageLoadingListener;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Works only through its static methods; the private constructor prevents instances.
 */
public class ImageLoader {

    /**
     * Passed as the radius to BlurTransformation by loadBlurImage.
     */
    public static final int MAX_BLUR = 25;

    /**
     * Log tag for every Logger call in this class.
     */
    private static final String TAG = "ImageLoader";

    private ImageLoader() {
        // Don't instantiate
    }

    /**
     * Blocks the calling thread until Glide has decoded the image at width by height, so it should
     * run off the main thread; it returns null if anything fails.
     */
    @Nullable
    public static Bitmap getBitmapFromPath(@NonNull final Context context, @NonNull final String path, final int width, final int height) {
        Bitmap bitmapToReturn = null;
        try {
            FutureTarget<Bitmap> futureTarget = Glide.with(context)
                    .asBitmap()
                    .load(trimPath(path))
                    .submit(width, height);
            // get() has no timeout, so a slow source keeps the caller waiting.
            bitmapToReturn = futureTarget.get();
        } catch (final Exception ex) {
            // Any exception, such as a failed load or an interrupted wait, is only logged, and
            // bitmapToReturn stays null.
            Logger.logError(TAG, ex.getMessage());
        } catch (final OutOfMemoryError outOfMemoryError) {
            handleOutOfMemory(context, outOfMemoryError);
        }

        return bitmapToReturn;
    }

    /**
     * Same blocking flow as getBitmapFromPath, but circleCrop makes the result a circle inside the
     * requested size.
     */
    @Nullable
    public static Bitmap getCircleBitmapFromPath(@NonNull final Context context, @NonNull final String path, final int width, final int height, int placeholderResId) {
        Bitmap bitmapToReturn = null;
        RequestOptions requestOptions = new RequestOptions().placeholder(placeholderResId).circleCrop();

        try {
            FutureTarget<Bitmap> futureTarget =
                    Glide.with(context)
                            .asBitmap()
                            .load(trimPath(path))
                            .apply(requestOptions)
                            .submit(width, height);

            bitmapToReturn = futureTarget.get();

        } catch (final Exception ex) {
            Logger.logError(TAG, ex.getMessage());
        } catch (final OutOfMemoryError outOfMemoryError) {
            handleOutOfMemory(context, outOfMemoryError);
        }

        return bitmapToReturn;
    }

    /**
     * Reports the error as non-fatal and then frees Glide's in-memory bitmap cache, so later loads
     * have room to try again.
     */
    private static void handleOutOfMemory(@NonNull final Context context, OutOfMemoryError outOfMemoryError) {
        // Log the out of memory error, but do not crash the app.
        Logger.logNonFatal(TAG, outOfMemoryError.getLocalizedMessage());
        Glide.get(context).clearMemory();
    }

    /**
     * Crops to fill the view first and then blurs; MultiTransformation applies them in list order,
     * so the blur runs on the smaller, cropped bitmap.
     */
    public static void loadBlurImage(@NonNull final ImageView imageView, @NonNull final String imagePath) {
        List<Transformation<Bitmap>> requestOptions = new LinkedList<>();
        requestOptions.add(new CenterCrop());
        requestOptions.add(new BlurTransformation(ImageLoader.MAX_BLUR));

        final MultiTransformation<Bitmap> blurTransformation = new MultiTransformation<>(requestOptions);

        // bitmapTransform makes this two-step transformation the only one applied to the request.
        loadImageWithOomCatch(imageView, trimPath(imagePath), RequestOptions.bitmapTransform(blurTransformation), null);
    }

    /**
     * Load the image without any transformation into the image view.
     */
    public static void loadImage(@NonNull final ImageView imageView, @NonNull final String imagePath) {
        // Empty RequestOptions leave sizing to Glide's defaults for the ImageView's scale type.
        loadImageWithOomCatch(imageView, trimPath(imagePath), new RequestOptions(), null);
    }

    /**
     * Load the image with a center crop into the image view.
     */
    public static void loadImageCenterCrop(@NonNull final ImageView imageView, @NonNull final String imagePath) {
        // centerCropTransform fills the view and cuts off the overflow.
        loadImageWithOomCatch(imageView, trimPath(imagePath), RequestOptions.centerCropTransform(), null);
    }

    /**
     * Load the image with a fit center into the image view.
     */
    public static void loadImageFitCenter(@NonNull final ImageView imageView, @NonNull final String imagePath) {
        // fitCenterTransform scales the whole image to fit inside the view.
        loadImageWithOomCatch(imageView, trimPath(imagePath), RequestOptions.fitCenterTransform(), null);
    }

    /**
     * Load an image into the imageview. Catch an OOM if it occurs.
     */
    private static void loadImageWithOomCatch(@Nullable final ImageView imageView, @NonNull final Object imageOrPath, @NonNull final RequestOptions options, @Nullable final ImageLoadingListener listener) {
        // A null imageView is ignored without error. The request is tied to the application
        // context, so Glide does not pause or clear it with the hosting screen's lifecycle.
        if (imageView != null) {
            try {
                Glide.with(imageView.getContext().getApplicationContext())
                        .load(imageOrPath)
                        .listener(new RequestListener<Drawable>() {
                            // Only a successful load notifies the optional ImageLoadingListener.
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // Call the callback
                                if (listener != null) {
                                    listener.onLoadFinished();
                                }
                                // Returning false lets Glide go on and set the drawable on the
                                // target itself.
                                return false;
                            }

                            // Returning false keeps Glide's normal failure handling; the listener
                            // is not told about failures.
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // The load failed, but we already do the listener callback on success.  So we do not need anything here.
                                return false;
                            }
                        })
                        .apply(options)
                        .into(imageView);
            } catch (final OutOfMemoryError outOfMemoryError) {
                // Catches errors thrown while the request is set up on this thread.
                handleOutOfMemory(imageView.getContext(), outOfMemoryError);
            }
        }
    }

    /**
     * Load the image into the imageview, showing the placeholder provided while loading.
     */
    public static void loadImageWithPlaceholder(@NonNull final ImageView imageView, @NonNull final String imagePath, final int placeholderResourceId) {
        // placeholderOf shows the given drawable resource until the image is ready, with no added
        // transformation.
        loadImageWithOomCatch(imageView, trimPath(imagePath), RequestOptions.placeholderOf(placeholderResourceId), null);
    }

    /**
     * Load the image with a center crop, showing the placeholder provided while loading.
     */
    public static void loadImageWithPlaceholderCenterCrop(@NonNull final ImageView imageView, @NonNull final String imagePath, final int placeholderResourceId) {
        // Placeholder and center crop are set on one options object, so both apply to the same
        // request.
        final RequestOptions requestOptions = new RequestOptions().placeholder(placeholderResourceId).centerCrop();

        loadImageWithOomCatch(imageView, trimPath(imagePath), requestOptions, null);
    }

    /**
     * Load the image with a fit center, showing the placeholder provided while loading.
     */
    public static void loadImageWithPlaceholderFitCenter(@NonNull final ImageView imageView, @NonNull final String imagePath, final int placeholderResourceId) {
        // Delegates with no listener; the path is trimmed here and again in the callee, which
        // changes nothing because trimming twice gives the same string.
        loadImageWithPlaceholderFitCenterWithListener(imageView, trimPath(imagePath), placeholderResourceId, null);
    }

    /**
     * A null imageView makes the call do nothing.
     */
    public static void loadImageWithPlaceholderFitCenterWithListener(@Nullable final ImageView imageView, @NonNull final String imagePath, final int placeholderResourceId, final @NonNull ImageLoadingListener listener) {
        final RequestOptions requestOptions = new RequestOptions().placeholder(placeholderResourceId).fitCenter();

        loadImageWithOomCatch(imageView, trimPath(imagePath), requestOptions, listener);
    }

    /**
     * For images whose file content can change: skipMemoryCache stops reuse of an older in-memory
     * copy, RESOURCE keeps only the decoded result in the disk cache, and dontAnimate shows it
     * without a fade. The File is passed as it is, without trimming.
     */
    public static void loadImageWithoutCaching(@NonNull final ImageView imageView, @NonNull final File file, final int placeholderResId) {
        final RequestOptions requestOptions = new RequestOptions()
                .placeholder(placeholderResId)
                .skipMemoryCache(true)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        // A File model goes through the same loading path as a trimmed string path.
        loadImageWithOomCatch(imageView, file, requestOptions, null);
    }

    /**
     * Loads the image into a custom target and uses the resulting drawable as the PlayerView
     * background, since a PlayerView is not an ImageView. Unlike loadImageWithOomCatch, it uses
     * the view's own context.
     */
    public static void loadThumbnailIntoVideoView(@NonNull final PlayerView videoView, @NonNull final String videoPath) {
        try {
            Glide.with(videoView.getContext()).load(trimPath(videoPath)).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull final Drawable resource, final Transition<? super Drawable> glideAnimation) {
                    // setBackground exists only from API 16; older devices fall back to
                    // setBackgroundDrawable.
                    if (AndroidVersion.isLollipopOrLater()) {
                        videoView.setBackground(resource);
                    } else {
                        videoView.setBackgroundDrawable(resource);
                    }
                }
            });
        } catch (final OutOfMemoryError outOfMemoryError) {
            handleOutOfMemory(videoView.getContext(), outOfMemoryError);
        }
    }

    /**
     * Removes leading and trailing whitespace, for example "  photo.jpg " becomes "photo.jpg".
     * TextUtils.isEmpty is true for both null and "", so those come back unchanged instead of
     * throwing.
     */
    private static String trimPath(String path) {
        String trimmedPath = path;
        if (!TextUtils.isEmpty(path)) {
            // Trim extra leading and trailing spaces
            trimmedPath = path.trim();
        }
        return trimmedPath;
    }

}
