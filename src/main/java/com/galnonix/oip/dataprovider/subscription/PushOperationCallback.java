/*
 * Callback interface carrying a single no-argument success signal for push operations.
 */
package com.galnonix.oip.dataprovider.subscription;

public interface PushOperationCallback {
    void success();
}
