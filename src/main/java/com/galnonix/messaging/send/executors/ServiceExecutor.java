/*
 * Adapts an ExecutorService to the plain Executor interface by forwarding every command to it
 * unchanged. Subclasses reach the service through the protected field, as ScheduledExecutor does
 * for shutdown.
 */
package com.galnonix.messaging.send.executors;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Executor that hands all tasks to the wrapped executor service.
 */
public class ServiceExecutor implements Executor {
    protected final ExecutorService service;

    private final Map<Object, Queue<Runnable>> queues =
            Collections.synchronizedMap(new HashMap<Object, Queue<Runnable>>());

    public ServiceExecutor(ExecutorService service) {
        this.service = service;
    }

    @Override
    public void execute(@NonNull Runnable command) {
        // The command runs on a pool thread; once the service is shut down it rejects the command
        // with RejectedExecutionException.
        service.execute(command);
    }
}
