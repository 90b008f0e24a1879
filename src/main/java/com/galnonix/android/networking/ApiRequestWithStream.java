/*
 * Request variant that parses its response from an InputStream instead of a string.
 */
package com.galnonix.android.networking;

import java.io.InputStream;

public interface ApiRequestWithStream<Response> extends ApiRequest<Response> {

    Response parseNetworkResponse(InputStream response);
}
