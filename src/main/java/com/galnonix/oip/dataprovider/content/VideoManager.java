/*
 * Copies the asset file named by the given string into the private "video" directory, writing
 * through the stream that ContentManager.store opens and later closes.
 */
package com.galnonix.oip.dataprovider.content;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.galnonix.utilitylibrary.FileUtils;
import com.galnonix.utilitylibrary.logging.Logger;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stores videos from the application assets into the video content folder.
 */

public class VideoManager extends ContentManager<String> {

    public static final String TAG = "VideoManager";
    /**
     * Used by getType as the getDir name, which keeps videos apart from images and limits
     * deleteAll to this directory.
     */
    public static final String VIDEO = "video";

    public VideoManager(Context context) {
        super(context);
    }

    @Override
    protected void storeObject(String object, FileOutputStream outputStream) {
        try {
            AssetFileDescriptor file = context.getAssets().openFd(object);
            FileUtils.copyStream(file.createInputStream(), outputStream);
            file.close();
        } catch (IOException e) {
            // The error is only logged, so store still returns the path of a file that may be
            // empty or only partly written.
            Logger.logDebug(TAG, "Video " + object + " couldn't be stored.\n" + e);
        }
    }

    @Override
    protected String getType() {
        return VIDEO;
    }
}
