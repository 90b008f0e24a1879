// Stand-in for Cronet's response info (see JavaCronetProvider): what JavaUrlRequest read off an
// OkHttp response, or the placeholder the app builds when no response came.
package org.chromium.net.impl;

import org.chromium.net.UrlResponseInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class UrlResponseInfoImpl extends UrlResponseInfo {
    private final List<String> urlChain;
    private final int httpStatusCode;
    private final String httpStatusText;
    private final List<Map.Entry<String, String>> headers;
    private final boolean wasCached;
    private final String negotiatedProtocol;
    private final String proxyServer;
    private long receivedByteCount;

    public UrlResponseInfoImpl(List<String> urlChain, int httpStatusCode, String httpStatusText,
                               List<Map.Entry<String, String>> allHeadersList, boolean wasCached,
                               String negotiatedProtocol, String proxyServer, long receivedByteCount) {
        this.urlChain = Collections.unmodifiableList(urlChain);
        this.httpStatusCode = httpStatusCode;
        this.httpStatusText = httpStatusText;
        this.headers = Collections.unmodifiableList(allHeadersList);
        this.wasCached = wasCached;
        this.negotiatedProtocol = negotiatedProtocol;
        this.proxyServer = proxyServer;
        this.receivedByteCount = receivedByteCount;
    }

    @Override
    public String getUrl() {
        return urlChain.isEmpty() ? null : urlChain.get(urlChain.size() - 1);
    }

    @Override
    public List<String> getUrlChain() {
        return urlChain;
    }

    @Override
    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    @Override
    public String getHttpStatusText() {
        return httpStatusText;
    }

    @Override
    public List<Map.Entry<String, String>> getAllHeadersAsList() {
        return headers;
    }

    /** Header names are matched without regard to case. */
    @Override
    public Map<String, List<String>> getAllHeaders() {
        Map<String, List<String>> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, String> header : headers) {
            // The value list for each header name can still be changed here, unlike Cronet, which
            // makes each of these lists unmodifiable.
            map.computeIfAbsent(header.getKey(), key -> new ArrayList<>()).add(header.getValue());
        }
        return Collections.unmodifiableMap(map);
    }

    @Override
    public boolean wasCached() {
        return wasCached;
    }

    @Override
    public String getNegotiatedProtocol() {
        return negotiatedProtocol;
    }

    @Override
    public String getProxyServer() {
        return proxyServer;
    }

    @Override
    public long getReceivedByteCount() {
        return receivedByteCount;
    }

    void addReceivedBytes(long count) {
        receivedByteCount += count;
    }
}
