/*
 * Wraps a no-argument function as a Runnable for TaskExecutor2; run invokes it and drops its
 * result.
 */
package com.galnonix.messaging.cts;

import kotlin.jvm.functions.Function0;

final class FunctionRunnable implements Runnable {

    @Override
    public final void run() {
        this.action.invoke();
    }

    FunctionRunnable(Function0<?> action) {
        this.action = action;
    }

    private final Function0<?> action;
}
