package com.galnonix.oip.utility

import android.os.SystemClock
import android.view.View

/**
 * Sets a click listener that ignores clicks arriving within delayMillis of the last handled one.
 * Without a delay it waits 600 ms, as SafeClickListener does.
 */
@JvmOverloads
fun View.setOnSafeClickListener(delayMillis: Long = 600L, action: () -> Unit) {
    // Replaces any listener already on the view; each call gets its own lastClickTime.
    setOnClickListener(object : View.OnClickListener {
        private var lastClickTime: Long = 0

        override fun onClick(v: View) {
            // lastClickTime starts at 0 and elapsedRealtime counts from boot, so the first
            // click always runs unless it comes within delayMillis of boot.
            if (SystemClock.elapsedRealtime() - lastClickTime < delayMillis) {
                return
            } else {
                action.invoke()
                // Taken after the action, so the delay counts from when the action finished.
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }
    })
}
