/*
 * Base presenter that loads a subclass's data once on a named background task, then repaints the
 * view on the main thread. The first attachView reserves the fetch through startFetch and runs
 * fetchData in loadData. Any later attach after a successful fetch only posts updateView. The
 * volatile attached flag and the synchronized fetching flag together block a second fetch while
 * one runs or after one has succeeded.
 */
package com.galnonix.messaging.userinfo;

import android.content.Context;

import com.galnonix.messaging.exceptions.MessageStateException;
import com.galnonix.messaging.views.R;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.TaskExecutor2;

public abstract class ThreadPersistablePresenter implements Presenter {
    private Context appContext;
    /**
     * Set only after fetchData returns without a MessageStateException, so a failed load lets the
     * next attach try again.
     */
    private volatile boolean attached;
    private boolean fetching;
    protected BaseView view;

    protected abstract void fetchData();

    protected ThreadPersistablePresenter() {
    }

    public void attachView(BaseView view) {
        this.view = view;
        // The view must be non-null. Its application context is kept so getAppContext does not
        // depend on the view's own context.
        this.appContext = this.view.getContext().getApplicationContext();
        if (!this.attached) {
            // Returns false while a fetch is running, so a second attach during a fetch only
            // replaces the view field and returns.
            if (!startFetch()) {
                return;
            }
            TaskExecutor2.executeNamed(new Runnable() {
                @Override
                public final void run() {
                    ThreadPersistablePresenter.this.loadData();
                }
            }, "ThreadPersistableBasePresenterAttachView");
        } else {
            runTask(new Runnable() {
                @Override
                public final void run() {
                    ThreadPersistablePresenter.this.updateView();
                }
            });
        }
    }

    protected void runTask(Runnable runnable) {
        TaskExecutor2.runOnMainThread(runnable);
    }

    private synchronized boolean startFetch() {
        if (this.attached || this.fetching) {
            return false;
        }
        this.fetching = true;
        return true;
    }

    private synchronized void endFetch() {
        this.fetching = false;
    }

    private void loadData() {
        if (this.view == null) {
            endFetch();
            return;
        }
        try {
            fetchData();
            this.attached = true;
            runTask(new Runnable() {
                @Override
                public final void run() {
                    ThreadPersistablePresenter.this.updateView();
                }
            });
        } catch (MessageStateException e) {
            UiUtils.showToast(this.view.getContext(), R.string.you_are_no_longer_member_of_this_group);
            this.view.finishActivity();
        } finally {
            endFetch();
        }
    }

    protected abstract void updateView();

    protected Context getAppContext() {
        if (this.view != null) {
            return this.appContext;
        }
        throw new IllegalStateException("Base view is not initialized");
    }
}
