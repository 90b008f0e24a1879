/*
 * Base for requests sent without session headers. Headers start empty, there is no JSON body or
 * file, and the base URL is empty instead of the AppSession value that BaseRequest supplies.
 */
package com.galnonix.ctsmessaging.request;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public abstract class NoAuthRequest<Response> extends BaseRequest<Response> {
    protected NoAuthRequest(final String requestUrl, final int httpMethod, final Class<Response> responseType) {
        super(requestUrl, httpMethod, responseType);
    }
    
    @Override public String getRequestParams(final Context context) {
        // This override never calls addRequestParams, so any parameters a subclass adds there are
        // not sent.
        return null;
    }

    @Override public File getFileData() {
        return null;
    }
    @Override public Map<String, String> getRequestHeaders(final Context context) {
        return new HashMap<>();
    }
   
    @Override public String getBaseUrl(final Context context) {
        return "";
    }
    
}
