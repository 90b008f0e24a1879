/*
 * Registers an existing file in the MediaStore by inserting one row into the external images or
 * video table, built from the arguments and the file's location, and returns the resolver's URI
 * for that row.
 */
package com.galnonix.utilitylibrary;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MediaInserter {
    public static Uri insertMedia(Context context, String filePath, String title, String description, int orientation,
                                  boolean isVideo, String mediaType) {
        // One timestamp feeds all three date columns: DATE_TAKEN in milliseconds, DATE_ADDED and
        // DATE_MODIFIED in seconds.
        long dateTaken = Calendar.getInstance().getTimeInMillis();

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, title);
        values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, title);
        values.put(MediaStore.Images.ImageColumns.DESCRIPTION, description);
        values.put(MediaStore.Images.ImageColumns.DATE_ADDED, TimeUnit.MILLISECONDS.toSeconds(dateTaken));
        values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, TimeUnit.MILLISECONDS.toSeconds(dateTaken));
        values.put(MediaStore.Images.ImageColumns.MIME_TYPE, mediaType);
        values.put(MediaStore.Images.ImageColumns.ORIENTATION, orientation);

        File mediaFile = new File(filePath);
        File parent = mediaFile.getParentFile();
        String path = parent.toString().toLowerCase(Locale.getDefault());
        String name = parent.getName().toLowerCase(Locale.getDefault());

        // The bucket id is the hash of the lowercased parent path, so files in the same folder
        // share a bucket whose name is the lowercased folder name.
        values.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode());
        values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
        // File.length gives 0 for a missing file.
        values.put(MediaStore.Images.ImageColumns.SIZE, mediaFile.length());
        values.put(MediaStore.Images.ImageColumns.DATA, filePath);

        // isVideo picks the table; the MIME type comes only from mediaType.
        return context.getContentResolver().insert(isVideo ?
                android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI :
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
