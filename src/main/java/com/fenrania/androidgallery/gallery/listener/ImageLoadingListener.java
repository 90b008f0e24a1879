package com.fenrania.androidgallery.gallery.listener;

/**
 * Callback for when an image has finished loading into its view.
 */
public interface ImageLoadingListener
{
    /**
     * Method that used to notify about finished loading image to view.
     */
    void onLoadFinished();
}
