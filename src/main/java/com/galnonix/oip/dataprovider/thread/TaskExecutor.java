/*
 * Runs tasks on a growable thread pool, or posts them to the main thread. The pool keeps two core
 * threads. Its SynchronousQueue holds no tasks, so each submission goes straight to an idle thread
 * or starts a new one. Threads beyond the two core ones end after 30 idle seconds.
 */
package com.galnonix.oip.dataprovider.thread;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/*
 * This class is to execute any common task on a thread pool, or on the main thread using a handler.
 */
public class TaskExecutor {

    private static final int CORE_POOL_SIZE = 2;
    private static final int MAXIMUM_POOL_SIZE = Integer.MAX_VALUE;
    private static final int KEEP_ALIVE_TIME = 30;

    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    private static long newThreadId = 0;
    private static final String THREAD_NAME = "TaskExecutor-";
    /**
     * Numbers threads TaskExecutor-0, TaskExecutor-1 and so on. The counter is only touched when
     * the pool creates a thread.
     */
    private static final ThreadFactory THREAD_FACTORY = r -> new Thread(r, THREAD_NAME + newThreadId++);
    /**
     * Has zero capacity, which is why the pool grows instead of queueing tasks. Together with the
     * Integer.MAX_VALUE maximum, a burst of ten tasks can run on ten threads at once.
     */
    private static final BlockingQueue<Runnable> WORK_QUEUE = new SynchronousQueue<>();

    private static final ThreadPoolExecutor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME, TimeUnit.SECONDS, WORK_QUEUE, THREAD_FACTORY);

    private TaskExecutor(){
    }

    public static void execute(@NonNull Runnable runnable){
        THREAD_POOL_EXECUTOR.execute(runnable);
    }

    public static void executeOnMain(@NonNull Runnable runnable){
        // Runs the task on the main looper after any messages already queued there.
        mainHandler.post(runnable);
    }
}
