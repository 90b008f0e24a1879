package com.galnonix.android.networking;

/**
 * Api response object interface.
 */
public interface ApiResponse {
}
