package com.fenrania.android.core.engagements.preview.utility;

import android.os.SystemClock;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * ClickListener which responds to the first click of two or more clicks within a short timespan.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private long lastClickTime;

    @Override
    public void onClick(@NonNull final View v) {
        // Clicks within 600ms of the last handled click are ignored.
        if(SystemClock.elapsedRealtime() - lastClickTime < 600) {
            return;
        }

        onDebouncedClick(v);
        // Recorded after onDebouncedClick returns, so the 600 ms window starts when handling
        // finishes.
        lastClickTime = SystemClock.elapsedRealtime();
    }

    /**
     * Called for every click that is not ignored
     * @param v view from onClick(...) callback
     */
    public abstract void onDebouncedClick(@NonNull final View v);
}
