/*
 * Represents one sticker pack: a zip file and a thumbnail. The zip's images are unpacked into a
 * folder in the app's files directory that is named after the zip. extract writes every zip entry
 * into that folder and must run off the main thread. countImages and getImagePath then read the
 * folder's listing. The count is cached only once it is positive, so before extraction each call
 * checks the folder again and returns 0. After that, changes to the folder are no longer seen.
 */
package com.galnonix.oip.display.sticker;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.utilitylibrary.logging.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class StickerPack {
    private final String zipPath;
    private final String thumbnailPath;
    private final String folderName;

    /**
     * A value of 0 means the folder has not been counted yet or had no files when it was last
     * checked.
     */
    private int cachedImageCount = 0;

    public StickerPack(String zipPath, String thumbnailPath) {
        this.zipPath = zipPath;
        // folder name is the zip file name without its extension
        this.folderName = zipPath.substring(zipPath.lastIndexOf("/") + 1, zipPath.lastIndexOf('.'));
        this.thumbnailPath = thumbnailPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    int countImages() {
        if (cachedImageCount <= 0) {
            cachedImageCount = 0;
            try {
                File dir = getDirectory(DataProvider.getInstance().getApplicationContext());
                if (dir.exists()) {
                    // Every entry in the folder is counted, subdirectories included. listFiles
                    // returns null when the path is not a directory; the NullPointerException that
                    // follows is caught and the count stays 0.
                    cachedImageCount = dir.listFiles().length;
                }
            }
            catch(NullPointerException e) {
                Logger.logErrorDetails("StickerPack", "Error in getting extracted sticker images!", e);
            }
        }
        return cachedImageCount;
    }

    private File getDirectory(Context context) {
        // This is the same folder that getFileStreamPath(folderName) returns in extract.
        return new File(context.getFilesDir().getAbsolutePath() + "/" + folderName);
    }

    @Nullable
    String getImagePath(Context context, int position) {
        try {
            // The order is whatever listFiles returns, and the directory is listed again on each
            // call.
            return getDirectory(context).listFiles()[position].getAbsolutePath();
        } catch (IndexOutOfBoundsException | NullPointerException e) {
            Logger.logErrorDetails("StickerPack", "A sticker image is missing in its directory!", e);
        }
        // On failure this returns an empty string rather than null.
        return "";
    }

    boolean isExtracted() {
        return countImages() > 0;
    }

    void extract(Context context) {
        // Calling this on the main thread throws IllegalStateException, because unpacking does
        // blocking file I/O.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException("Must be called off main thread!");
        }
        try (ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)));) {
            byte[] buffer = new byte[1024];
            ZipEntry zipEntry = null;
            File destination = context.getFileStreamPath(folderName);
            // mkdir fails when the folder already exists. An existing directory is reused, so a
            // repeated extract writes into it again.
            if (!destination.mkdir() && !destination.isDirectory()) {
                throw new IOException("A subdirectory of the files directory with the name " + folderName + " could not be created.");
            }
            // The trailing separator keeps the prefix check from accepting a sibling folder, such
            // as ".../cats2" when the destination is ".../cats".
            String destinationPath = destination.getCanonicalPath() + File.separator;
            while ((zipEntry = zis.getNextEntry()) != null) {
                File file = new File(destination, zipEntry.getName());
                // The canonical path resolves "..", so an entry like "../x" falls outside the
                // folder and stops extraction. Files written before that point stay on disk.
                if (!file.getCanonicalPath().startsWith(destinationPath)) {
                    throw new IOException("Zip entry is outside of the target directory: " + zipEntry.getName());
                }
                // A file with the same name from an earlier extract is overwritten.
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    int len;
                    while ((len = zis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                }
                zis.closeEntry();
            }
        } catch (IOException e) {
            // Failures are logged and not rethrown, so the caller carries on as if extraction had
            // finished.
            Logger.logErrorDetails("StickerPack", "Error in extracting sticker pack file!", e);
        }
    }
}
