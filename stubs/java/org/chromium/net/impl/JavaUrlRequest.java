// Stand-in for Cronet's UrlRequest (see JavaCronetProvider): sends the request with OkHttp on a
// network thread and calls the UrlRequest.Callback on the caller's executor in Cronet's order:
// onRedirectReceived (followRedirect goes on), onResponseStarted, onReadCompleted for each
// read, then onSucceeded; or onFailed / onCanceled.
package org.chromium.net.impl;

import android.util.Log;

import org.chromium.net.CronetException;
import org.chromium.net.ExperimentalUrlRequest;
import org.chromium.net.NetworkException;
import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataSink;
import org.chromium.net.UrlRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;

public class JavaUrlRequest extends ExperimentalUrlRequest {
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "JavaUrlRequest");
        thread.setDaemon(true);
        return thread;
    });

    private interface Step {
        void run() throws Exception;
    }

    private final JavaCronetEngine engine;
    private final Callback callback;
    private final Executor executor;
    private final Headers headers;
    private final boolean disableCache;
    private final UploadDataProvider uploadDataProvider;
    private final Executor uploadExecutor;
    private final List<String> urlChain = new ArrayList<>();
    private String method;
    private String url;
    private byte[] uploadBody;
    private volatile Call call;
    private Response response;
    private InputStream body;
    private UrlResponseInfoImpl info;
    private volatile boolean done;

    private JavaUrlRequest(Builder builder) {
        engine = builder.engine;
        callback = builder.callback;
        executor = builder.executor;
        headers = builder.headers.build();
        disableCache = builder.disableCache;
        uploadDataProvider = builder.uploadDataProvider;
        uploadExecutor = builder.uploadExecutor;
        url = builder.url;
        method = builder.method != null ? builder.method : uploadDataProvider != null ? "POST" : "GET";
    }

    @Override
    public void start() {
        // Cronet throws IllegalStateException when a request is started twice; here each call
        // sends the request again.
        NETWORK.execute(this::send);
    }

    /** 303, and 301/302 after a POST, go on as GET without a body, as browsers do. */
    @Override
    public void followRedirect() {
        int code = info.getHttpStatusCode();
        // Cronet keeps HEAD on a 303; here a HEAD turns into GET as well.
        if (code == 303 || ((code == 301 || code == 302) && method.equals("POST"))) {
            method = "GET";
            uploadBody = null;
        }
        NETWORK.execute(this::send);
    }

    @Override
    public void read(ByteBuffer buffer) {
        NETWORK.execute(() -> {
            try {
                // Cronet throws IllegalArgumentException for a buffer with no space left; here
                // such a buffer reads 0 bytes and gets onReadCompleted with nothing added.
                byte[] chunk = new byte[buffer.remaining()];
                int count = body.read(chunk);
                if (count < 0) {
                    response.close();
                    finish(() -> callback.onSucceeded(this, info));
                } else {
                    buffer.put(chunk, 0, count);
                    info.addReceivedBytes(count);
                    post(() -> callback.onReadCompleted(this, info, buffer));
                }
            } catch (IOException e) {
                fail(e);
            }
        });
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
        finish(() -> callback.onCanceled(this, info));
    }

    @Override
    public boolean isDone() {
        return done;
    }

    @Override
    public void getStatus(StatusListener listener) {
        // Cronet reports the request's actual stage; this stub gives only INVALID once done and
        // WAITING_FOR_RESPONSE otherwise, even before start.
        executor.execute(() -> listener.onStatus(done ? Status.INVALID : Status.WAITING_FOR_RESPONSE));
    }

    private void send() {
        try {
            if (uploadDataProvider != null && uploadBody == null && urlChain.isEmpty()) {
                // Cronet streams the upload and calls rewind on the provider before sending it
                // again after a redirect; here the whole body is buffered in memory once and
                // reused, and rewind is never called.
                uploadBody = readUpload();
            }
            urlChain.add(url);
            // Cronet rejects upload data without a Content-Type header with
            // IllegalArgumentException; here the body goes out with whatever headers were added.
            RequestBody requestBody = uploadBody != null ? RequestBody.create(null, uploadBody)
                    : HttpMethod.requiresRequestBody(method) ? RequestBody.create(null, new byte[0]) : null;
            Request.Builder request = new Request.Builder().url(url).headers(headers).method(method, requestBody);
            if (headers.get("User-Agent") == null) {
                request.header("User-Agent", engine.userAgent);
            }
            if (disableCache) {
                request.cacheControl(CacheControl.FORCE_NETWORK);
            }
            call = engine.client.newCall(request.build());
            response = call.execute();
            info = new UrlResponseInfoImpl(new ArrayList<>(urlChain), response.code(), response.message(),
                    headerList(response.headers()), response.cacheResponse() != null,
                    response.protocol().toString(), null, 0);
            HttpUrl location = response.isRedirect() && response.header("Location") != null
                    ? response.request().url().resolve(response.header("Location")) : null;
            if (location != null) {
                response.close();
                url = location.toString();
                post(() -> callback.onRedirectReceived(this, info, url));
            } else {
                body = response.body().byteStream();
                post(() -> callback.onResponseStarted(this, info));
            }
        } catch (IOException | RuntimeException e) {
            // A URL OkHttp can't parse fails the request like a network error.
            fail(e);
        }
    }

    /** Pulls the whole body out of the UploadDataProvider on its executor. */
    private byte[] readUpload() throws IOException {
        BlockingQueue<Object> results = new ArrayBlockingQueue<>(1);
        UploadDataSink sink = new UploadDataSink() {
            @Override
            public void onReadSucceeded(boolean finalChunk) {
                results.add(finalChunk);
            }

            @Override
            public void onReadError(Exception exception) {
                results.add(exception);
            }

            @Override
            public void onRewindSucceeded() {
            }

            @Override
            public void onRewindError(Exception exception) {
            }
        };
        long length = uploadDataProvider.getLength();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteBuffer buffer = ByteBuffer.allocate(8192);
        boolean finalChunk = false;
        try {
            while (length < 0 ? !finalChunk : out.size() < length) {
                buffer.clear();
                uploadExecutor.execute(() -> {
                    try {
                        uploadDataProvider.read(sink, buffer);
                    } catch (Exception e) {
                        sink.onReadError(e);
                    }
                });
                Object result = results.take();
                if (result instanceof Exception) {
                    throw new IOException("Exception received from UploadDataProvider", (Exception) result);
                }
                finalChunk = (Boolean) result;
                buffer.flip();
                byte[] chunk = new byte[buffer.remaining()];
                buffer.get(chunk);
                out.write(chunk);
            }
            uploadDataProvider.close();
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return out.toByteArray();
    }

    private static List<Map.Entry<String, String>> headerList(Headers headers) {
        List<Map.Entry<String, String>> list = new ArrayList<>();
        for (int i = 0; i < headers.size(); i++) {
            list.add(new AbstractMap.SimpleImmutableEntry<>(headers.name(i), headers.value(i)));
        }
        return list;
    }

    private void fail(Exception e) {
        int code = e instanceof UnknownHostException ? NetworkException.ERROR_HOSTNAME_NOT_RESOLVED
                : e instanceof SocketTimeoutException ? NetworkException.ERROR_TIMED_OUT
                : e instanceof ConnectException ? NetworkException.ERROR_CONNECTION_REFUSED
                : NetworkException.ERROR_OTHER;
        CronetException error = new NetworkExceptionImpl("Exception in UrlRequest: " + e, code, 0);
        finish(() -> callback.onFailed(this, info, error));
    }

    /** An exception thrown by the callback ends the request with onFailed, as in Cronet. */
    private void post(Step step) {
        executor.execute(() -> {
            if (done) {
                return;
            }
            try {
                step.run();
            } catch (Exception e) {
                if (call != null) {
                    call.cancel();
                }
                CronetException error = new CronetExceptionImpl("Exception received from UrlRequest.Callback", e);
                finish(() -> callback.onFailed(this, info, error));
            }
        });
    }

    /** Runs the last callback of the request; later steps are dropped. */
    private void finish(Runnable last) {
        executor.execute(() -> {
            if (!done) {
                done = true;
                try {
                    last.run();
                } catch (RuntimeException e) {
                    Log.e("JavaUrlRequest", "Exception in the last callback", e);
                }
            }
        });
    }

    public static class Builder extends ExperimentalUrlRequest.Builder {
        private final JavaCronetEngine engine;
        private final String url;
        private final Callback callback;
        private final Executor executor;
        private final Headers.Builder headers = new Headers.Builder();
        private String method;
        private boolean disableCache;
        private UploadDataProvider uploadDataProvider;
        private Executor uploadExecutor;

        Builder(JavaCronetEngine engine, String url, Callback callback, Executor executor) {
            this.engine = engine;
            this.url = url;
            this.callback = callback;
            this.executor = executor;
        }

        @Override
        public Builder setHttpMethod(String method) {
            this.method = method;
            return this;
        }

        @Override
        public Builder addHeader(String header, String value) {
            headers.add(header, value);
            return this;
        }

        @Override
        public Builder disableCache() {
            disableCache = true;
            return this;
        }

        /** OkHttp has no request priorities: requests run in the order they start. */
        @Override
        public Builder setPriority(int priority) {
            return this;
        }

        @Override
        public Builder setUploadDataProvider(UploadDataProvider provider, Executor executor) {
            uploadDataProvider = provider;
            uploadExecutor = executor;
            return this;
        }

        /**
         * Without this call, Cronet fails a request whose callback executor runs tasks inline with
         * InlineExecutionProhibitedException; this stub never checks.
         */
        @Override
        public Builder allowDirectExecutor() {
            return this;
        }

        @Override
        public ExperimentalUrlRequest build() {
            return new JavaUrlRequest(this);
        }
    }
}
