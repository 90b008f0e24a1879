/*
 * Derives a lowercase file extension from a path, first through Android's URL-based extension
 * lookup and then, if that yields nothing, by scanning for the last dot.
 */
package com.galnonix.messaging.core.files;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

public class FileExtensions {

    public static String getFileExtension(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }

        String extension = MimeTypeMap.getFileExtensionFromUrl(filePath).toLowerCase();

        if (!TextUtils.isEmpty(extension)) {
            return extension;
        } else {
            int position = filePath.lastIndexOf('.');

            // The dot must not be first, must come after the last slash and must not end the
            // string: "a/b.txt" gives "txt", while ".rc" and "dir.v/file" give ""; this fallback
            // keeps the original case.
            return position > 0 && position > filePath.lastIndexOf('/')
                    && position < filePath.length() - 1 ? filePath
                    .substring(position + 1) : "";
        }
    }
}
