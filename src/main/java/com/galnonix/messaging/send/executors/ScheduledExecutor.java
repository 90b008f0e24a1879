/*
 * Wraps a scheduled thread pool with corePool core threads and adds shutdown, which accepts no new
 * tasks but lets queued ones finish.
 */
package com.galnonix.messaging.send.executors;

import java.util.concurrent.Executors;

public class ScheduledExecutor extends ServiceExecutor {

    public ScheduledExecutor(int corePool) {
        super(Executors.newScheduledThreadPool(corePool));
    }

    public void shutdown() {
        service.shutdown();
    }
}
