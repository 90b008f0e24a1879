/*
 * Runs submitted tasks one at a time, in submission order, on one shared background thread named
 * SingleExecutionThread. The private constructor keeps every caller on the same static queue.
 */
package com.galnonix.oip.dataprovider.thread;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleTaskExecutor {

    private static final String THREAD_NAME = "SingleExecutionThread";

    private static final ExecutorService SINGLE_THREAD_EXECUTOR = Executors.newSingleThreadExecutor(r -> new Thread(r, THREAD_NAME));

    private SingleTaskExecutor(){
    }

    public static void execute(@NonNull Runnable runnable){
        SINGLE_THREAD_EXECUTOR.execute(runnable);
    }
}
