package com.galnonix.oip.utility;

import android.os.SystemClock;
import android.view.View;

import org.jetbrains.annotations.NotNull;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ViewSafeClickKt
{
    /**
     * Sets a click listener that ignores clicks arriving within delayMillis of the last handled one.
     */
    public static final void setOnSafeClickListener(@NotNull final View setOnSafeClickListener, final long delayMillis,
                                                    @NotNull final Function0<Unit> action)
    {
        // Replaces any listener already on the view; each call gets its own lastClickTime.
        setOnSafeClickListener.setOnClickListener(new View.OnClickListener()
        {
            private long lastClickTime;


            @Override
            public void onClick(@NotNull View v)
            {
                // lastClickTime starts at 0 and elapsedRealtime counts from boot, so the first
                // click always runs unless it comes within delayMillis of boot.
                if (SystemClock.elapsedRealtime() - this.lastClickTime < delayMillis)
                {
                    return;
                }
                else
                {
                    action.invoke();
                    // Taken after the action, so the delay counts from when the action finished.
                    this.lastClickTime = SystemClock.elapsedRealtime();
                }
            }
        });
    }
}
