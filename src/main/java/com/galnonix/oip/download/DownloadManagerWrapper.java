/*
 * Queues file downloads with the system DownloadManager and reports each outcome to a callback on
 * the main thread. enqueueDownload stores the callback by the item's id and maps the system
 * download id to the item. On the completion broadcast, the status is queried on a background
 * task, and the result is posted back to the main handler, which removes the pending entry and
 * calls notifyDownloadFinished. initialize must run before getInstance. The receiver is registered
 * on the application context, so it is not tied to any one screen.
 */
package com.galnonix.oip.download;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import com.galnonix.oip.dataprovider.DataProvider;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.logging.Logger;

import java.io.File;
import java.util.HashMap;

public class DownloadManagerWrapper {
    /**
     * volatile so that the double-checked locking in initialize publishes a fully built instance
     * to other threads.
     */
    private static volatile DownloadManagerWrapper instance;
    /**
     * Keyed by Downloadable id, so a second enqueue with the same id replaces the earlier
     * callback; the entry is removed once that id finishes.
     */
    private HashMap<Integer, DownloadCallback> callbacks = new HashMap<>();
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.intent.action.DOWNLOAD_COMPLETE".equals(intent.getAction())) {
                // A missing extra yields 0; nothing is reported unless the query finds a row for
                // the id.
                long longExtra = intent.getLongExtra("extra_download_id", 0);
                // The status query runs off the main thread; the result is delivered on the main thread.
                TaskExecutor2.execute(() -> {
                    DownloadManager.Query query = new DownloadManager.Query();
                    query.setFilterById(longExtra);
                    try (Cursor cursor = DownloadManagerWrapper.this.downloadManager.query(query)) {
                        if (cursor.moveToFirst()) {
                            int status = cursor.getInt(cursor.getColumnIndex("status"));
                            String string = cursor.getString(cursor.getColumnIndex("local_uri"));
                            DownloadManagerWrapper.this.mainHandler.post(() -> {
                                // If no entry exists, for example for a download queued elsewhere,
                                // remove returns null and notifyDownloadFinished ignores it.
                                Downloadable remove = DownloadManagerWrapper.this.pendingDownloads.remove(Long.valueOf(longExtra));
                                // Any status but success is reported as a failure with a null uri.
                                if (DownloadManager.STATUS_SUCCESSFUL == status) {
                                    DownloadManagerWrapper.this.notifyDownloadFinished(remove, Uri.parse(string));
                                } else {
                                    DownloadManagerWrapper.this.notifyDownloadFinished(remove, null);
                                }
                            });
                        }
                    }
                });
            }
        }
    };
    DownloadManager downloadManager;
    Handler mainHandler;
    /**
     * Maps a system download id to its item; an entry lives from enqueue until its completion
     * broadcast is handled.
     */
    HashMap<Long, Downloadable> pendingDownloads = new HashMap<>();

    /**
     * Private, so construction goes through initialize and only one receiver gets registered.
     */
    private DownloadManagerWrapper(Context context) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        Context applicationContext = context.getApplicationContext();
        this.downloadManager = (DownloadManager) applicationContext.getSystemService("download");
        applicationContext.registerReceiver(this.downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
    }

    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (DownloadManagerWrapper.class) {
                if (instance == null) {
                    instance = new DownloadManagerWrapper(context);
                }
            }
        }
    }

    public static DownloadManagerWrapper getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new IllegalStateException("DownloadManagerWrapper is not initialized");
    }

    /**
     * Items without a uri are rejected before anything is stored. Because Downloadable equality is
     * by id, an item with the same id as a pending one is not queued again. Its callback still
     * replaces the stored one, so only the newest caller is notified.
     */
    public void enqueueDownload(Downloadable downloadable, DownloadCallback downloadCallback) {
        if (downloadable == null || downloadable.getUri() == null) {
            Logger.logError("DownloadManagerWrapper", "Bad downloadable model.");
            return;
        }
        this.callbacks.put(Integer.valueOf(downloadable.getId()), downloadCallback);
        if (!this.pendingDownloads.containsValue(downloadable)) {
            this.pendingDownloads.put(Long.valueOf(this.downloadManager.enqueue(buildRequest(downloadable))), downloadable);
        } else {
            Logger.logDebug("DownloadManagerWrapper", "Downloading file already.");
        }
    }

    /**
     * Logs the outcome, calls the callback stored for the item's id if there is one, then drops
     * it, so each enqueue is reported at most once.
     */
    void notifyDownloadFinished(Downloadable downloadable, Uri uri) {
        if (downloadable == null) {
            return;
        }
        DownloadCallback downloadCallback = this.callbacks.get(Integer.valueOf(downloadable.getId()));
        if (uri != null) {
            Logger.logDebug("DownloadManagerWrapper", "Download succeed, url:" + uri.getPath());
        } else {
            Logger.logError("DownloadManagerWrapper", "Download failed");
        }
        if (downloadCallback != null) {
            downloadCallback.onDownloadFinished(downloadable.getId(), uri);
        }
        this.callbacks.remove(Integer.valueOf(downloadable.getId()));
    }

    private DownloadManager.Request buildRequest(Downloadable downloadable) {
        DownloadManager.Request title = new DownloadManager.Request(downloadable.getUri()).setAllowedNetworkTypes(3).setAllowedOverRoaming(false).setTitle(downloadable.getTitle());
        return title.setDescription(downloadable.getDescription()).setMimeType(resolveMimeType(downloadable.getUri())).setNotificationVisibility(1).setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, buildDestinationPath(downloadable));
    }

    /**
     * Builds the path under the public Downloads folder from the uri's last segment, with a
     * subfolder chosen by category: 1 wallpapers, 2 stickers, 3 ringtones, 4 documents, any other
     * value none. Example: category 2 and a uri ending in a.png give "/octopus/stickers/a.png".
     */
    private String buildDestinationPath(Downloadable downloadable) {
        StringBuilder sb = new StringBuilder();
        sb.append("/octopus");
        String lastPathSegment = downloadable.getUri().getLastPathSegment();
        int category = downloadable.getCategory();
        if (category != 1) {
            if (category != 2) {
                if (category != 3) {
                    if (category != 4) {
                        sb.append(File.separator);
                        sb.append(lastPathSegment);
                    } else {
                        sb.append(File.separator);
                        sb.append("documents");
                        sb.append(File.separator);
                        sb.append(lastPathSegment);
                    }
                } else {
                    sb.append(File.separator);
                    sb.append("ringtones");
                    sb.append(File.separator);
                    sb.append(lastPathSegment);
                }
            } else {
                sb.append(File.separator);
                sb.append("stickers");
                sb.append(File.separator);
                sb.append(lastPathSegment);
            }
        } else {
            sb.append(File.separator);
            sb.append("wallpapers");
            sb.append(File.separator);
            sb.append(lastPathSegment);
        }
        return sb.toString();
    }

    @SuppressLint({"DefaultLocale"})
    private String resolveMimeType(Uri uri) {
        // Non-content uris, including ones with no scheme, take their type from the lower-cased
        // file extension in the uri text; content uris ask the content resolver.
        if (uri.getScheme() == null || !uri.getScheme().equals("content")) {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()).toLowerCase());
        }
        return DataProvider.getInstance().getApplicationContext().getContentResolver().getType(uri);
    }
}
