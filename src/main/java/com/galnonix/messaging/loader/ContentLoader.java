/*
 * Loader base class that caches its last result, delivers it again on each start, and reloads when
 * an observed content URI changes. Subclasses supply loadData, the URIs and the observing flag. A
 * result that is a List is cleared when it is replaced, cancelled or reset. The observer is
 * registered on the first start that has URIs and is removed in onReset.
 */
package com.galnonix.messaging.loader;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import androidx.core.os.CancellationSignal;
import androidx.core.os.OperationCanceledException;
import androidx.loader.content.AsyncTaskLoader;

import java.util.List;

public abstract class ContentLoader<T> extends AsyncTaskLoader<T> {
    private T data;
    private ContentObserver observer;
    private CancellationSignal cancellationSignal;

    protected ContentLoader(Context context) {
        super(context);
    }

    abstract protected T loadData();

    @Override
    public T loadInBackground() {
        // The check and the creation of the signal share the loader's lock with
        // cancelLoadInBackground, so a cancel either makes this throw or finds the signal and
        // cancels it.
        synchronized (this) {
            if (isLoadInBackgroundCanceled()) {
                throw new OperationCanceledException();
            }
            cancellationSignal = new CancellationSignal();
        }
        // loadData runs outside the lock and is not given the cancellation signal.
        return loadData();
    }

    @Override
    public void cancelLoadInBackground() {
        super.cancelLoadInBackground();
        synchronized (this) {
            if (cancellationSignal != null) {
                cancellationSignal.cancel();
            }
        }
    }

    @Override
    public void deliverResult(T data) {
        // A reset loader releases incoming data instead of keeping it. Otherwise the data replaces
        // the cache and is delivered only while the loader is started, so a stopped loader holds
        // it until the next onStartLoading.
        if (isReset()) {
            if (data != null) {
                releaseData(data);
            }
            return;
        }

        T oldData = this.data;
        this.data = data;

        if (isStarted()) {
            super.deliverResult(data);
        }

        // The old result is released only if it is a different object, so delivering the cached
        // result again from onStartLoading does not clear the list that was just handed out.
        if (oldData != null && oldData != this.data) {
            releaseData(oldData);
        }
    }

    /**
     * Releasing clears a List in place, so anyone still holding the old list sees it empty;
     * results of other types are left untouched.
     */
    private void releaseData(T oldData) {
        if (oldData != null && oldData instanceof List) {
            ((List)oldData).clear();
        }
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        if (data != null) {
            deliverResult(data);
        }

        if (observer == null && getObservedUris() != null) {
            if (isObserving()) {
                // Handler() binds to the looper of the thread that starts loading. Any change
                // under each URI, descendants included, forces a reload.
                observer = new ContentObserver(new Handler()) {
                    @Override
                    public void onChange(boolean selfChange, Uri uri) {
                        super.onChange(selfChange, uri);
                        forceLoad();
                    }
                };

                for (Uri uri : getObservedUris()) {
                    getContext().getContentResolver().
                            registerContentObserver(uri, true, observer);
                }
            }
        }

        // A reload is needed if content changed while the loader was stopped, or if nothing is
        // cached yet.
        if (takeContentChanged() || data == null) {
            forceLoad();
        }
    }

    protected abstract Uri[] getObservedUris();

    protected abstract boolean isObserving();

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(T data) {
        super.onCanceled(data);
        releaseData(data);
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();

        if (data != null) {
            releaseData(data);
            data = null;
        }

        if (observer != null) {
            // The observer is unregistered and set to null, so the next start registers a new one.
            getContext().getContentResolver().unregisterContentObserver(observer);
            observer = null;
        }

    }
}
