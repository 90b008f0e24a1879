package com.galnonix.oip.dataprovider.processor.task;

import android.os.Looper;

/** Base class for executing the tasks of different types. */
public abstract class BaseTask {
    // executes the task only if current thread is not main
    public final void execute() {
        // The check compares the main looper with this thread's looper. A thread with no looper
        // passes. Calling from the main thread throws instead of running the task.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException("Task should not be executed on main thread");
        }
        performTask();
    }

    protected abstract void performTask();
}
