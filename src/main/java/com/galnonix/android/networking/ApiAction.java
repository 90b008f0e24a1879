/*
 * Callback for an API call: onSuccess receives the parsed response, and onFailure receives a
 * response code and an error message.
 */
package com.galnonix.android.networking;

public interface ApiAction<T> {
    void onSuccess(T response);

    void onFailure(int responseCode, String errorMessage);
}
