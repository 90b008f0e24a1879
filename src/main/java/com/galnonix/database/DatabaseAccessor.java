package com.galnonix.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galnonix.database.callback.ResultCallback;
import com.galnonix.database.callback.ResultMapper;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * <p>
 * Reference type used for accessing data from the device's database.
 * Enables synchronous and asynchronous operations.
 */
public class DatabaseAccessor<T> {

    /**
     * Supplies both load and release, so every resource this accessor opens is closed by the same
     * loader.
     */
    private final UriLoader<T> source;

    // The thread factory
    private static final ThreadFactory threadFactory = DatabaseAccessor::createThread;

    /**
     * The SynchronousQueue holds no tasks, so each submission goes to an idle thread or a new one.
     * With 100 busy threads, submit throws RejectedExecutionException. Threads beyond the single
     * core thread exit after 15 idle seconds.
     */
    private static final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(1, 100, 15, TimeUnit.SECONDS,
                    new SynchronousQueue<>(), threadFactory);

    DatabaseAccessor(UriLoader<T> source) {
        this.source = source;
    }

    private static Thread createThread(Runnable runnable) {
        return new Thread(runnable, "DatabaseThread");
    }

    /**
     * Loads a resource on the calling thread and passes it to the callback.
     *
     * @param callback Receives the resource, which is released
     *                 when this callback completes.
     */
    public void consume(@NonNull Context context, @NonNull ResultCallback<T> callback) {
        // The callback runs only for a non-null resource, but release is reached either way. If
        // the callback throws, the catch releases and rethrows, which skips the final release, so
        // release runs exactly once.
        final T resource = source.load(context);
        if (resource != null) {
            try {
                callback.accept(resource);
            } catch (Throwable e) {
                source.release(resource);
                throw e;
            }
        }
        source.release(resource);
    }

    /**
     * Accesses the cursor
     *
     * @param transformer Receives the resource on the same thread it was queried.
     *                    The resource gets released as soon as this callback completes.
     */
    @Nullable
    public <Result> Result transform(
            @NonNull Context context,
            @NonNull ResultMapper<T, Result> transformer) {
        // Returns null without calling the transformer when nothing was loaded.
        final T resourceStream = source.load(context);
        if (resourceStream == null) {
            if (resourceStream != null) {
                source.release(resourceStream);
            }
            return null;
        }

        // The finally releases the resource even when the transformer throws.
        try {
            return transformer.apply(resourceStream);
        } finally {
            if (resourceStream != null) {
                source.release(resourceStream);
            }
        }
    }

    /**
     * Accesses the DB on a background thread and releases the resource on the same thread.
     */
    public void consumeAsync(
            @NonNull Context context,
            @NonNull ResultCallback<T> callback) {
        // The application context keeps the background task from holding on to an Activity.
        final Context applicationContext = context.getApplicationContext();
        // The returned Future is discarded, so exceptions from load or the callback are not
        // reported to the caller.
        executor.submit(() -> consumeInBackground(applicationContext, callback));
    }


    public void executeAsync(@NonNull Context context, @NonNull ResultCallback<T> callback) {
        consumeAsync(context, callback);
    }

    private void consumeInBackground(Context context, ResultCallback<T> callback) {
        consume(context, callback);
    }

}
