/*
 * Base click listener that drops repeat clicks arriving too soon after the last handled one.
 * Subclasses put their action in onSafeClick.
 */
package com.galnonix.oip.utility;

import android.os.SystemClock;
import android.view.View;

public abstract class SafeClickListener implements View.OnClickListener
{
    /**
     * Starts at 0, so the first click passes unless the device booted less than 600 ms ago.
     */
    private long lastClickTime;


    @Override
    public void onClick(View v)
    {
        // ignore clicks within 600 ms of the last handled one
        if (SystemClock.elapsedRealtime() - lastClickTime < 600L)
        {
            return;
        }
        else
        {
            onSafeClick(v);
            // The timestamp is taken after onSafeClick returns, so the window starts when handling
            // ends. If onSafeClick throws, the timestamp is not updated.
            lastClickTime = SystemClock.elapsedRealtime();
        }
    }


    public abstract void onSafeClick(View v);
}
