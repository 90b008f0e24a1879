/*
 * Callback that receives the path of a file once it is ready.
 */
package com.galnonix.oip.listener;

public interface PathCallback {
    void onFileReady(String path);
}
