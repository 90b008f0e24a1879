package com.fenrania.android.core.engagements.preview.contents;

/**
 * Content change listener.
 */
public interface ContentChangeListener {

    /**
     * Called when the content has changed.
     */
    void onDownloadRequested();
}
