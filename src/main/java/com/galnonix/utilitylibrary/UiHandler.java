/*
 * Static wrappers that pass each runnable unchanged to TaskExecutor2's main-thread post, delayed
 * post and cancel methods, with the delay in milliseconds.
 */
package com.galnonix.utilitylibrary;

import androidx.annotation.NonNull;

/**
 * TaskExecutor2's main-thread posts under the names the call screens use.
 */
public class UiHandler extends TaskExecutor2 {

    public static void post(@NonNull Runnable runnable) {
        runOnMainThread(runnable);
    }

    public static void postDelayed(@NonNull Runnable runnable, long delayMillis) {
        runOnMainThreadDelayed(runnable, delayMillis);
    }

    public static void remove(@NonNull Runnable runnable) {
        cancelMainThreadTask(runnable);
    }
}
