package com.galnonix.oip.dataprovider.thread;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/*
 * This class is to execute tasks one at a time on a single thread.
 */
public class SyncTaskExecutor {

    private static final String THREAD_NAME = "AnalyzeDataThread";
    /**
     * Public, so callers can queue work on it directly. That work shares the one thread with
     * execute(), and a slow task delays every later one.
     */
    public static final ExecutorService SINGLE_THREAD_EXECUTOR = Executors.newSingleThreadExecutor(r -> new Thread(r, THREAD_NAME));

    private SyncTaskExecutor(){
    }

    public static void execute(@NonNull Runnable runnable){
        SINGLE_THREAD_EXECUTOR.execute(runnable);
    }

}
