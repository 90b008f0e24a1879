// Stand-in for Cronet's engine (see JavaCronetProvider): one OkHttp client set up from the
// builder's settings; each UrlRequest is a JavaUrlRequest on that client.
package org.chromium.net.impl;

import org.chromium.net.BidirectionalStream;
import org.chromium.net.CronetEngine;
import org.chromium.net.ExperimentalBidirectionalStream;
import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.ExperimentalUrlRequest;
import org.chromium.net.UrlRequest;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandlerFactory;
import java.util.Collections;
import java.util.concurrent.Executor;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class JavaCronetEngine extends ExperimentalCronetEngine {
    final OkHttpClient client;
    final String userAgent;
    private volatile Writer netLog;

    JavaCronetEngine(JavaCronetEngineBuilderImpl builder) {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .followRedirects(false)
                .followSslRedirects(false)
                .certificatePinner(builder.pins.build())
                .addNetworkInterceptor(chain -> logged(chain.proceed(chain.request())));
        if (!builder.http2Enabled) {
            client.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        }
        // Cronet refuses a disk mode without a storage path with IllegalArgumentException, and
        // HTTP_CACHE_DISK_NO_HTTP keeps HTTP data out of its disk cache; here the first gives no
        // cache, and the second caches HTTP responses like HTTP_CACHE_DISK.
        if (builder.storagePath != null && (builder.httpCacheMode == CronetEngine.Builder.HTTP_CACHE_DISK
                || builder.httpCacheMode == CronetEngine.Builder.HTTP_CACHE_DISK_NO_HTTP)) {
            client.cache(new Cache(new File(builder.storagePath, "http_cache"), builder.httpCacheMaxSize));
        }
        this.client = client.build();
        this.userAgent = builder.userAgent;
    }

    @Override
    public ExperimentalUrlRequest.Builder newUrlRequestBuilder(String url, UrlRequest.Callback callback, Executor executor) {
        return new JavaUrlRequest.Builder(this, url, callback, executor);
    }

    /** The net log holds one line per exchange: time, method, URL and status. */
    @Override
    public synchronized void startNetLogToFile(String fileName, boolean logAll) {
        try {
            stopNetLog();
            netLog = new FileWriter(fileName, false);
        } catch (IOException e) {
            netLog = null;
        }
    }

    @Override
    public synchronized void stopNetLog() {
        if (netLog != null) {
            try {
                netLog.close();
            } catch (IOException ignored) {
                // the log is given up either way
            }
            netLog = null;
        }
    }

    private Response logged(Response response) throws IOException {
        Writer log = netLog;
        if (log != null) {
            Request request = response.request();
            synchronized (this) {
                log.write(System.currentTimeMillis() + " " + request.method() + " " + request.url()
                        + " " + response.code() + "\n");
                log.flush();
            }
        }
        return response;
    }

    @Override
    public String getVersionString() {
        return "Cronet/" + org.chromium.net.ApiVersion.getCronetVersion();
    }

    @Override
    public void shutdown() {
        stopNetLog();
        client.dispatcher().executorService().shutdown();
    }

    @Override
    public byte[] getGlobalMetricsDeltas() {
        return new byte[0];
    }

    @Override
    public URLConnection openConnection(URL url) throws IOException {
        // Unlike Cronet's native engine, this connection goes through the platform's URL handler,
        // so the OkHttp client's pins, cache and net log don't apply to it.
        return url.openConnection();
    }

    @Override
    public URLStreamHandlerFactory createURLStreamHandlerFactory() {
        throw new UnsupportedOperationException("not used by the app");
    }

    @Override
    public ExperimentalBidirectionalStream.Builder newBidirectionalStreamBuilder(
            String url, BidirectionalStream.Callback callback, Executor executor) {
        throw new UnsupportedOperationException("not used by the app");
    }
}
