/*
 * Gets a finished download's id and its file uri, null when it failed.
 */
package com.galnonix.oip.download;

import android.net.Uri;

public interface DownloadCallback {
    void onDownloadFinished(int id, Uri uri);
}
