package com.fenrania.androidgallery.utility;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.galnonix.utilitylibrary.UiUtils;
import com.fenrania.androidgallery.R;
import com.fenrania.androidgallery.utility.youtube.YouTubeExtractor;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * This class is used for defining/handling media types and operations
 */

public class GalleryUtility {

    private static final String YOUTUBE_URL = "www.youtube.com";

    /**
     * This is a private constructor.
     * This class should be treated like all the other utility classes (final class with static public method(s))
     */
    private GalleryUtility() {
    }

    /**
     * Resolves a YouTube page URL asynchronously and publishes the stream link to linkLiveData. On
     * failure a toast is shown and linkLiveData keeps its old value. A success with a null video
     * URI also leaves it unchanged.
     */
    public static void convertYouTubeHttpToRtspUrl(@NonNull final Context context,
                                                   @NonNull final MutableLiveData<String> linkLiveData,
                                                   @NonNull final String youTubeHttpUrl) {
        // The callbacks hold the application context, so a pending extraction does not keep the
        // caller's activity alive.
        final Context appContext = context.getApplicationContext();
        final YouTubeExtractor youTubeExtractor = new YouTubeExtractor(youTubeHttpUrl);
        youTubeExtractor.startExtracting(new YouTubeExtractor.YouTubeExtractorListener() {
            @Override
            public void onSuccess(@NonNull YouTubeExtractor.YouTubeExtractorResult youtubeResult) {
                // We found the YouTube stream. Publish its link.
                if (youtubeResult.getVideoUri() != null) {
                    // setValue, unlike postValue, must be called on the main thread, so onSuccess
                    // has to arrive there.
                    linkLiveData.setValue(youtubeResult.getVideoUri().toString());
                }
            }

            @Override
            public void onFailure(@NonNull Error error) {
                // We were unable to get the YouTube video stream. Let the user know something wrong happened.
                UiUtils.showToast(appContext, appContext.getString(R.string.youtube_error_parse_message), Toast.LENGTH_SHORT);
            }
        });
    }

    public static boolean isYouTubeLink(@Nullable String videoUrl) {
        return videoUrl != null && videoUrl.contains(YOUTUBE_URL);
    }

    /**
     * This class defines different mime types for file sharing
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareMediaType {

        /**
         * Media type for images
         */
        @NonNull
        String IMAGE = "image/*";
        /**
         * Media type for videos
         */
        @NonNull
        String VIDEO = "video/*";

    }

    /**
     * MediaType starts at 0, while PreviewGalleryModel.PreviewType starts at 1.
     */
    @IntDef({MediaType.IMAGE, MediaType.VIDEO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MediaType {

        /**
         * Media type for images
         */
        int IMAGE = 0;
        /**
         * Media type for videos
         */
        int VIDEO = 1;
    }
}
