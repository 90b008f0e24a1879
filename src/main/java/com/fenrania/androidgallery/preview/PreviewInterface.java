package com.fenrania.androidgallery.preview;

import androidx.annotation.NonNull;

/**
 * Interface class for media preview.
 * <p>
 * A framework needs to implement this class to achieve ability for gallery to update the toolbar title.
 */
public interface PreviewInterface {

    /**
     * Set the toolbar title.
     * There will be implementation that needs to update toolbar title when user navigate to full screen view
     *
     * @param title the new toolbar title
     */
    void setToolbarTitle(@NonNull String title);
}
