/*
 * Turns a YouTube watch link into a playable stream Uri. startExtracting downloads the page on a
 * new thread. findStreamUri scans the page for the first "url" value after the "streamingData"
 * marker. The outcome is posted to the listener through a Handler bound to the main looper: a
 * found Uri goes to onSuccess, while no match or any thrown Exception goes to onFailure.
 */
package com.fenrania.androidgallery.utility.youtube;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Resolves a YouTube watch link to the link of its video stream: fetches the watch page on a
 * background thread and reads the first stream url of its streaming data. The listener is called on
 * the main thread.
 */
public class YouTubeExtractor {
    /**
     * Captures the quoted value of a "url" key, with whitespace allowed around the colon; [^"]+
     * stops at the first quote, so the value is captured still in its escaped form.
     */
    private static final Pattern STREAM_URL = Pattern.compile("\"url\"\\s*:\\s*\"([^\"]+)\"");

    private final String watchUrl;

    public YouTubeExtractor(@NonNull String watchUrl) {
        this.watchUrl = watchUrl;
    }

    public void startExtracting(@NonNull YouTubeExtractorListener listener) {
        // Created on the calling thread but bound to the main looper, so each posted callback runs
        // on the main thread whichever thread called startExtracting.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                Uri uri = findStreamUri(download(watchUrl));
                if (uri != null) {
                    main.post(() -> listener.onSuccess(new YouTubeExtractorResult(uri)));
                } else {
                    main.post(() -> listener.onFailure(new Error("No stream in " + watchUrl)));
                }
            } catch (Exception e) {
                main.post(() -> listener.onFailure(new Error(e)));
            }
        }, "YouTubeExtractor").start();
    }

    /** The first stream url after "streamingData" in the page, unescaped; null when there is none. */
    @Nullable
    static Uri findStreamUri(@NonNull String page) {
        // The search starts at this index, so "url" keys earlier in the page are ignored; a page
        // without the marker yields null.
        int start = page.indexOf("\"streamingData\"");
        if (start < 0) {
            return null;
        }
        Matcher matcher = STREAM_URL.matcher(page);
        // find(int) resets the matcher and searches from start onward, so the first match after
        // the marker wins.
        if (!matcher.find(start)) {
            return null;
        }
        return Uri.parse(matcher.group(1).replace("\\u0026", "&").replace("\\/", "/"));
    }

    private static String download(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream; with an 8192-byte buffer it blocks rather than
            // return 0, so the loop ends only at end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The whole page is decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            // Runs after try-with-resources has already closed the stream, so the connection is
            // released in every case.
            connection.disconnect();
        }
    }

    public interface YouTubeExtractorListener {
        void onSuccess(@NonNull YouTubeExtractorResult result);

        void onFailure(@NonNull Error error);
    }

    public static final class YouTubeExtractorResult {
        private final Uri videoUri;

        YouTubeExtractorResult(Uri videoUri) {
            this.videoUri = videoUri;
        }

        /**
         * startExtracting only wraps a non-null Uri, so results it delivers always carry one.
         */
        @Nullable
        public Uri getVideoUri() {
            return videoUri;
        }
    }
}
