/*
 * Describes one HTTP call: the base URL plus a request path, headers, a method code from
 * HttpMethod, a parameter string, an optional byte or file body, and a parser that turns the
 * response text into Response.
 */
package com.galnonix.android.networking;

import android.content.Context;

import java.io.File;
import java.util.Map;

@RequestPriority
public interface ApiRequest<Response> {

    /**
     * Integer codes returned by getRequestHttpMethod; UPLOAD_PUT is a separate code from PUT.
     */
    interface HttpMethod {
        int GET = 0;
        int POST = 1;
        int DELETE = 2;
        int PUT = 3;
        int UPLOAD_PUT = 4;
        int PATCH = 5;
    }

    String getBaseUrl(Context context);

    String getRequestUrl();

    Map<String, String> getRequestHeaders(Context context);

    int getRequestHttpMethod();

    String getRequestParams(Context context);

    Response parseNetworkResponse(String jsonString);

    byte[] getByteArrayData();

    File getFileData();
}
