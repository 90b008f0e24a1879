/*
 * Describes one audio clip: its message id and file path, a duration read once at construction,
 * and a position and state code that AudioPlayer updates through AudioStateViewModel.
 */
package com.galnonix.messaging.playback;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.galnonix.utilitylibrary.logging.Logger;

public class AudioInfo {

    private long messageId;
    private int duration = 0;
    private int position;
    // 0 = stopped, 1 = playing, 2 = paused
    private int state = 0;
    private String path;

    AudioInfo(Context context, long messageId, String filePath) {
        this.messageId = messageId;
        this.path = filePath;
        // Reading the metadata happens right here in the constructor; a file whose duration cannot
        // be read gets 0.
        duration = readDuration(context, Uri.parse(filePath));
        state = 0;
    }

    String getPath() {
        return path;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public int getDuration() {
        return duration;
    }

    public long getMessageId() {
        return messageId;
    }

    public boolean isStopped() {
        return state == 0;
    }

    void setState(int state) {
        this.state = state;
    }

    public boolean isPaused() {
        return state == 2;
    }

    private int readDuration(Context context, Uri uri) {
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, uri);

            // extractMetadata returns the duration in milliseconds as a string; a missing value
            // makes parseInt throw NumberFormatException.
            return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (NumberFormatException ex) {
            Logger.logErrorDetails("AudioInfo", "Invalid duration for specified file: " + uri.toString(), ex);
        } catch (IllegalArgumentException ex) {
            Logger.reportNonFatal("AudioInfo", "No metadata for file found", ex);
        } catch (RuntimeException ex) {
            Logger.logErrorDetails("AudioInfo", "MediaMetadataRetriever invalid status", ex);
        } finally {
            if (retriever != null) {
                try {
                    // Release failures are swallowed so they cannot replace the returned duration.
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }

        return 0;
    }

    public boolean isInvalid() {
        // A message id of -1 marks the info as invalid.
        return getMessageId() == -1;
    }

}
