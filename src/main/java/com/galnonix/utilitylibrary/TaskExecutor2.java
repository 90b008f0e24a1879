/*
 * Dispatches Runnables to three places that share no state: a growing thread pool, a single-thread
 * executor that runs tasks one after another in submit order, and a Handler on the main looper.
 * Delayed pool work waits on the main handler first and only then enters the pool, so the delay
 * takes up no pool thread.
 */
package com.galnonix.utilitylibrary;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor2 {

  /**
   * Main thread handler cached
   */
  private static Handler mainHandler = new Handler(Looper.getMainLooper());

  /**
   * An executor with single thread to be used in serial tasks
   */
  private static ExecutorService singleExecutor = Executors.newSingleThreadExecutor();

  /**
   * Default pool size used in the pool
   */
  private static int defaultPoolSize() {
    int poolSize = Runtime.getRuntime().availableProcessors();
    // Gives at least two core threads: one or two processors give 2, and eight give 8.
    return poolSize <= 2
        ? 2
        : poolSize;
  }

  static long threadCounter = 0;
  private static final ThreadFactory threadFactory = new ThreadFactory() {
    @Override
    public Thread newThread(@NonNull Runnable r) {
      return new Thread(r, "TaskExecutor-" + (threadCounter++));
    }
  };

  public static void execute(@NonNull Runnable runnable) {
    threadPool.execute(runnable);
  }

  public static void executeDelayed(@NonNull Runnable runnable, long delayMillis) {
    // The task is wrapped in a lambda, so calling cancelMainThreadTask with the original runnable
    // does not remove it.
    mainHandler.postDelayed(() -> executeOnPool(runnable), delayMillis);
  }

  public static void executeNamed(@NonNull Runnable runnable, String name) {
    threadPool.execute(new Runnable() {
      @Override
      public void run() {
        String threadName = Thread.currentThread().getName();
        // The pool thread's earlier name is restored after the task returns, so the rename lasts
        // only for this task.
        Thread.currentThread().setName("TaskExecutor-"+name);
        runnable.run();
        Thread.currentThread().setName(threadName);
      }
    });
  }

  public static void runOnMainThread(@NonNull Runnable runnable) {
    mainHandler.post(runnable);
  }

  public static void runOnMainThreadDelayed(@NonNull Runnable runnable, long delayMillis) {
    mainHandler.postDelayed(runnable, delayMillis);
  }

  public static void cancelMainThreadTask(@NonNull Runnable task) {
    mainHandler.removeCallbacks(task);
  }


  /**
   * Start the given task in the {@link TaskExecutor2#singleExecutor}
   *
   * @param runnable to run
   */
  public static void executeSerial(@NonNull Runnable runnable) {
    singleExecutor.execute(runnable);
  }



  private static void executeOnPool(Runnable runnable) {
    threadPool.execute(runnable);
  }

  /**
   * The SynchronousQueue holds no tasks: each submit goes to an idle thread or starts a new one,
   * up to 1000, after which the default AbortPolicy throws RejectedExecutionException. Threads
   * above the core count exit after 30 seconds idle.
   */
  private static final ThreadPoolExecutor threadPool = new ThreadPoolExecutor(
      defaultPoolSize(), 1000, 30, TimeUnit.SECONDS,
      new SynchronousQueue<>(), threadFactory);

}
