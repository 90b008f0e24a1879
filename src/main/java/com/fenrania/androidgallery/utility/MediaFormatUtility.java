/*
 * Defines the file extensions of the supported image and video formats as string constants. Each
 * value is lowercase with no leading dot, for example "jpg" for photo.jpg. Private constants hold
 * the values, and two annotation types, ImageFormat and VideoFormat, make them public, so callers
 * use names like ImageFormat.PNG. Nothing here matches or converts extensions.
 */
package com.fenrania.androidgallery.utility;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Holds constants only.
 */
public class MediaFormatUtility {

    private static final String IMAGE_BMP_EXTENSION = "bmp";
    private static final String IMAGE_GIF_EXTENSION = "gif";
    private static final String IMAGE_HEIC_EXTENSION = "heic";
    private static final String IMAGE_HEIF_EXTENSION = "heif";
    private static final String IMAGE_JPG_EXTENSION = "jpg";
    private static final String IMAGE_PNG_EXTENSION = "png";
    private static final String IMAGE_WEBP_EXTENSION = "webp";
    private static final String VIDEO_3GP_EXTENSION = "3gp";
    private static final String VIDEO_M4V_EXTENSION = "m4v";
    private static final String VIDEO_MKV_EXTENSION = "mkv";
    private static final String VIDEO_MOV_EXTENSION = "mov";
    private static final String VIDEO_MP4_EXTENSION = "mp4";
    private static final String VIDEO_WEBM_EXTENSION = "webm";

    /**
     * Private so that no instances can be created.
     */
    private MediaFormatUtility() {
        // Don't instantiate
    }

    /**
     * Seven image extensions: bmp, gif, heic, heif, jpg, png and webp.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ImageFormat {

        @NonNull
        String BMP = IMAGE_BMP_EXTENSION;
        @NonNull
        String GIF = IMAGE_GIF_EXTENSION;
        @NonNull
        String HEIC = IMAGE_HEIC_EXTENSION;
        @NonNull
        String HEIF = IMAGE_HEIF_EXTENSION;
        @NonNull
        String JPG = IMAGE_JPG_EXTENSION;
        @NonNull
        String PNG = IMAGE_PNG_EXTENSION;
        @NonNull
        String WEBP = IMAGE_WEBP_EXTENSION;
    }

    /**
     * Six video extensions; the 3gp constant is named VIDEO_3GP because a Java identifier cannot
     * start with a digit.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VideoFormat {

        @NonNull
        String M4V = VIDEO_M4V_EXTENSION;
        @NonNull
        String MKV = VIDEO_MKV_EXTENSION;
        @NonNull
        String MOV = VIDEO_MOV_EXTENSION;
        @NonNull
        String MP4 = VIDEO_MP4_EXTENSION;
        @NonNull
        String VIDEO_3GP = VIDEO_3GP_EXTENSION;
        @NonNull
        String WEBM = VIDEO_WEBM_EXTENSION;
    }
}
