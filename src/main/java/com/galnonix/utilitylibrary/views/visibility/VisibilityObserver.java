/*
 * Tracks whether one view is visible enough on screen and reports each change to a single
 * listener. register hooks the object into the view's ViewTreeObserver as both a pre-draw and a
 * window-focus listener. Each of those callbacks re-runs the check through ViewVisibilityChecker
 * and calls the listener only when the result differs from the stored state. unregister clears the
 * listener and removes both hooks. The view is held weakly, so once it has been collected the
 * methods skip all view work.
 */
package com.galnonix.utilitylibrary.views.visibility;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.RequiresApi;

import java.lang.ref.WeakReference;

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public final class VisibilityObserver implements ViewTreeObserver.OnPreDrawListener, ViewTreeObserver.OnWindowFocusChangeListener {

    public interface OnVisibilityChangedListener {
        void onVisibilityChanged(boolean visible);
    }

    /**
     * Only the one-argument constructor sets this; get() returns null once the view is collected,
     * and every method then skips the view.
     */
    private WeakReference<View> viewReference;
    /**
     * Both bounds are passed unchanged to isVisibleEnough on every check.
     */
    private final float minRatio = 0.2f;
    private final float maxRatio = 1.0f;
    /**
     * Last reported state. register and unregister reset it to false, so a view that is already
     * visible enough reports onVisibilityChanged(true) at the first pre-draw after register.
     */
    private boolean visible;
    private OnVisibilityChangedListener listener;

    public VisibilityObserver() {
    }

    public VisibilityObserver(View view) {
        this.viewReference = new WeakReference<>(view);
    }

    /**
     * Synchronized with register and unregister, so a check cannot interleave with a change of
     * listener or state.
     */
    private synchronized void updateVisibility() {
        View view = this.viewReference.get();
        if (view != null) {
            boolean viewVisibility = ViewVisibilityChecker.INSTANCE.isVisibleEnough(view, this.minRatio, this.maxRatio);
            if (this.visible != viewVisibility) {
                this.visible = viewVisibility;
                // Read once into a local so the null check and the call use the same listener even
                // if unregister runs between them.
                OnVisibilityChangedListener currentListener = this.listener;
                if (currentListener != null) {
                    currentListener.onVisibilityChanged(viewVisibility);
                }
            }
        }
    }

    public synchronized void unregister() {
        this.listener = null;
        this.visible = false;
        View view = this.viewReference.get();
        ViewTreeObserver observer;
        if (view != null) {
            observer = view.getViewTreeObserver();
        } else {
            observer = null;
        }

        if (observer != null) {
            observer.removeOnPreDrawListener(this);
        }

        // The window-focus listener API exists from JELLY_BEAN_MR2, so the hook is added or
        // removed only on that level or above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && view != null) {
            observer = view.getViewTreeObserver();
        } else {
            observer = null;
        }

        if (observer != null) {
            observer.removeOnWindowFocusChangeListener(this);
        }

    }

    public synchronized void register(OnVisibilityChangedListener listener) {
        this.listener = listener;
        this.visible = false;
        View view = this.viewReference.get();
        ViewTreeObserver observer;
        if (view != null) {
            observer = view.getViewTreeObserver();
        } else {
            observer = null;
        }

        if (observer != null) {
            observer.addOnPreDrawListener(this);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && view != null) {
            observer = view.getViewTreeObserver();
        } else {
            observer = null;
        }

        if (observer != null) {
            observer.addOnWindowFocusChangeListener(this);
        }

    }

    @Override
    public boolean onPreDraw() {
        this.updateVisibility();
        // Returning true lets the current frame draw; false would cancel it.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        this.updateVisibility();
    }
}
