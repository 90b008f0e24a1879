/*
 * Holds what one notification shows: title, text, tap intent, uri, color resource and a progress
 * pair. Title, uri, intent and color are fixed at construction, while text and progress can be
 * changed afterwards through their setters.
 */
package com.galnonix.messaging.core.notification;

import android.app.PendingIntent;
import android.net.Uri;

import androidx.annotation.ColorRes;

public class NotificationData {

    private String title;
    private String text;
    private Uri uri;
    private PendingIntent pendingIntent;
    @ColorRes
    private int colorRes;
    /**
     * Stays 0, like progress, until setProgress is called.
     */
    private int max;
    private int progress;

    public NotificationData(String title, String text, PendingIntent pendingIntent, Uri uri,
                            @ColorRes int colorRes) {
        this.title = title;
        this.text = text;
        this.uri = uri;
        this.pendingIntent = pendingIntent;
        this.colorRes = colorRes;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public void setText(String message) {
        text = message;
    }

    public Uri getUri() {
        return uri;
    }

    public PendingIntent getPendingIntent() {
        return pendingIntent;
    }

    public int getColorRes() {
        return colorRes;
    }

    /**
     * Max and progress are stored together as given; nothing checks that progress lies between 0
     * and max.
     */
    public void setProgress(int max, int progress){
        this.max = max;
        this.progress = progress;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }
}
