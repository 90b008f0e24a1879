/*
 * Reports Cronet requests and responses to the Stetho network inspector, but only while both the
 * reporter is enabled and the constructor flag is true. interceptRequest draws a request id, wraps
 * the ApiRequest in a CronetInspectorRequest and announces it. interceptResponse then reuses the
 * stored id and body helper to report either a failure or the headers followed by the body. Both
 * values live in instance fields that each interceptRequest overwrites, so one instance follows
 * one exchange at a time, and each interceptResponse must come after its matching
 * interceptRequest.
 */
package com.galnonix.android.networking.cronet;

import android.content.Context;

import com.galnonix.android.networking.ApiRequest;
import com.facebook.stetho.inspector.network.DefaultResponseHandler;
import com.facebook.stetho.inspector.network.NetworkEventReporter;
import com.facebook.stetho.inspector.network.NetworkEventReporterImpl;
import com.facebook.stetho.inspector.network.RequestBodyHelper;

import okio.BufferedSink;
import okio.Okio;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.chromium.net.CronetException;
import org.chromium.net.UrlResponseInfo;

class CronetStethoInterceptor {
    private final NetworkEventReporter mEventReporter = NetworkEventReporterImpl.get();
    private RequestBodyHelper requestBodyHelper = null;
    private String requestId = null;
    private boolean isStethoEnabled = false;

    CronetStethoInterceptor(boolean isStethoEnabled) {
        this.isStethoEnabled = isStethoEnabled;
    }

    public void interceptRequest(ApiRequest request, Context context) {

        // The id is drawn before the enabled check, so requestId is set even when nothing is
        // reported.
        requestId = mEventReporter.nextRequestId();
        if (mEventReporter.isEnabled() && isStethoEnabled) {
            requestBodyHelper = new RequestBodyHelper(mEventReporter, requestId);

            final CronetInspectorRequest inspectorRequest =
                    new CronetInspectorRequest(requestId, requestBodyHelper, request, context);
            mEventReporter.requestWillBeSent(inspectorRequest);
        }

    }

    public void interceptResponse(String response, UrlResponseInfo cronetResponse, CronetException cronetError)
            throws IOException {
        // An error takes precedence: when cronetError is non-null, only the failure is reported,
        // and no headers or body are reported even if a response string was passed.
        if (mEventReporter.isEnabled() && isStethoEnabled && cronetError != null) {
            mEventReporter.httpExchangeFailed(requestId, cronetError.toString());
        } else if (mEventReporter.isEnabled() && isStethoEnabled) {
            // Request body bytes are reported only when the response arrives, and only if body()
            // wrote a body through this helper; requestBodyHelper is still null if the matching
            // request was never reported.
            if (requestBodyHelper != null && requestBodyHelper.hasBody()) {
                requestBodyHelper.reportDataSent();
            }
            mEventReporter.responseHeadersReceived(
                    new CronetInspectorResponse(requestId, cronetResponse));

            if (response != null) {
                String contentType = getContentTypeFromHeaders(cronetResponse);
                ByteArrayInputStream responseStream = new ByteArrayInputStream(response.getBytes());

                // Stetho hands back a wrapping stream that records the body as it is read; a null
                // result leaves nothing to drain.
                InputStream is = mEventReporter.interpretResponseStream(
                        requestId, contentType,
                        "UTF-8", /*contentEncoding*/
                        responseStream, new DefaultResponseHandler(mEventReporter, requestId));
                if (is != null) {
                    // Drain the stream so the response body is reported
                    Scanner s = new Scanner(is);
                    while (s.hasNext()) {
                        s.next();
                    }
                    is.close();
                }
            }
        }
    }

    /**
     * Takes the first entry of the Content-Type value list. It returns null when the header is
     * absent or its list is empty, and that null is passed on as the content type.
     */
    private String getContentTypeFromHeaders(UrlResponseInfo responseInfo) {
        if (responseInfo.getAllHeaders().get("Content-Type") != null &&
                ((List) responseInfo.getAllHeaders().get("Content-Type")).size() > 0) {
            return (String) ((List) responseInfo.getAllHeaders().get("Content-Type")).get(0);
        }
        return null;
    }

    /**
     * Adapts an ApiRequest to Stetho's request view. Header names are snapshotted once in the
     * constructor, while each value is looked up again in a fresh getRequestHeaders map on every
     * call.
     */
    private static class CronetInspectorRequest implements NetworkEventReporter.InspectorRequest {
        private final String mRequestId;
        private RequestBodyHelper mRequestBodyHelper;
        private final ApiRequest mRequest;
        private List<String> mHeaderKeyList;
        private Context context;

        CronetInspectorRequest(String requestId, RequestBodyHelper requestBodyHelper,
                               ApiRequest request, Context context) {
            mRequestId = requestId;
            mRequestBodyHelper = requestBodyHelper;
            mRequest = request;
            this.context = context;

            mHeaderKeyList = new ArrayList<>();
            // The key snapshot gives headerName and headerValue a fixed index order for the
            // lifetime of this object.
            mHeaderKeyList.addAll(mRequest.getRequestHeaders(context).keySet());
        }

        @Override
        public String id() {
            return mRequestId;
        }

        @Override
        public String friendlyName() {
            return null;
        }

        @Override
        public Integer friendlyNameExtra() {
            return null;
        }

        @Override
        public String url() {
            return mRequest.getRequestUrl();
        }

        @Override
        public String method() {
            return getHttpMethodName(mRequest.getRequestHttpMethod());
        }

        @Override
        public byte[] body() throws IOException {
            // A null params string means no body is shown and nothing is written to the helper. In
            // that case hasBody stays false and no sent data is reported later.
            String requestBody = mRequest.getRequestParams(context);
            if (requestBody == null) {
                return null;
            }

            // The sink is chosen by the request's Content-Encoding header. The try-with-resources
            // closes it, so the whole body is written out before getDisplayBody reads it back.
            try (BufferedSink body = Okio
                    .buffer(Okio.sink(mRequestBodyHelper
                            .createBodySink(firstHeaderValue("Content-Encoding"))))) {
                body.write(requestBody.getBytes());
            }

            return mRequestBodyHelper.getDisplayBody();
        }

        @Override
        public int headerCount() {
            return mHeaderKeyList.size();
        }

        @Override
        public String headerName(int index) {
            return mHeaderKeyList.get(index);
        }

        @Override
        public String headerValue(int index) {
            // The value is fetched by the snapshotted key, so a key missing from the current
            // header map yields null.
            return (String) mRequest.getRequestHeaders(context).get(mHeaderKeyList.get(index));
        }

        @Override
        public String firstHeaderValue(String name) {
            if (mRequest != null && mRequest.getRequestHeaders(context) != null &&
                    mRequest.getRequestHeaders(context).get(name) != null) {
                return (String) mRequest.getRequestHeaders(context).get(name);
            }
            return null;
        }

        /**
         * Maps the ApiRequest method constants to HTTP verbs. UPLOAD_PUT is reported as "PUT", and
         * any constant not listed returns null.
         */
        private String getHttpMethodName(int method) {
            switch (method) {
                case ApiRequest.HttpMethod.GET:
                    return "GET";
                case ApiRequest.HttpMethod.POST:
                    return "POST";
                case ApiRequest.HttpMethod.DELETE:
                    return "DELETE";
                case ApiRequest.HttpMethod.PUT:
                case ApiRequest.HttpMethod.UPLOAD_PUT:
                    return "PUT";
                case ApiRequest.HttpMethod.PATCH:
                    return "PATCH";
            }
            return null;
        }
    }

    /**
     * Adapts Cronet's UrlResponseInfo to Stetho's response view; the status and headers are read
     * straight from the wrapped object on each call.
     */
    private static class CronetInspectorResponse implements NetworkEventReporter.InspectorResponse {
        private final String mRequestId;
        private final UrlResponseInfo mResponse;

        CronetInspectorResponse(String requestId, UrlResponseInfo response) {
            mRequestId = requestId;
            mResponse = response;

        }

        @Override
        public String requestId() {
            return mRequestId;
        }

        @Override
        public String url() {
            return mResponse.getUrl();
        }

        @Override
        public int statusCode() {
            return mResponse.getHttpStatusCode();
        }

        @Override
        public String reasonPhrase() {
            return "";
        }

        @Override
        public int connectionId() {
            // The connection id is taken from the response object's hashCode, and connectionReused
            // is always false.
            return mResponse.hashCode();
        }

        @Override
        public boolean connectionReused() {
            return false;
        }

        @Override
        public int headerCount() {
            // Count, name and value all index the same getAllHeadersAsList list of entries, so a
            // repeated header shows up as separate entries.
            return mResponse.getAllHeadersAsList().size();
        }

        @Override
        public String headerName(int index) {
            return (String) ((Map.Entry) mResponse.getAllHeadersAsList().get(index)).getKey();
        }

        @Override
        public String headerValue(int index) {
            return (String) ((Map.Entry) mResponse.getAllHeadersAsList().get(index)).getValue();
        }

        @Override
        public String firstHeaderValue(String name) {
            // Unlike headerName/headerValue, this reads the header map and returns only the first
            // value in the list stored for that name.
            if (mResponse != null && mResponse.getAllHeaders() != null
                    && mResponse.getAllHeaders().get(name) != null
                    && ((List) mResponse.getAllHeaders().get(name)).size() > 0)
                return (String) ((List) mResponse.getAllHeaders().get(name)).get(0);
            return null;
        }

        @Override
        public boolean fromDiskCache() {
            return false;
        }
    }
}
