/*
 * Keeps a singleton registry of calls keyed by call id and, while any entry is registered, plays a
 * warning tone every 5000 ms if a registered call reports state 3 and is connected. trackCall adds
 * an entry and starts the repeating task when none is scheduled. untrackCall removes an entry and
 * stops the task once the registry is empty. The task reads the registry through the synchronized
 * hasActiveVoipCall on the shared instance, so its checks are serialized against track and untrack
 * calls.
 */
package com.eldetor.pro.callstatepresenter;

import android.content.Context;

import com.galnonix.utilitylibrary.tone.ToneUtils;
import com.eldetor.pro.callstatepresenter.call.Call2;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class CallStatePoller {
    private static CallStatePoller instance;
    /**
     * One worker thread, never shut down, is reused across every start and stop cycle.
     */
    private final ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1);
    private PollTask pollTask;
    private ScheduledFuture<?> pollFuture;
    /**
     * Entries hold calls weakly; a collected call's entry stays in the map, keeps it non-empty and
     * is skipped by the check. A repeated call id replaces the earlier entry.
     */
    private Map<String, WeakReference<Call2>> trackedCalls = new HashMap<>(3);

    private CallStatePoller() {

    }

    public static synchronized CallStatePoller getInstance() {
        if (instance == null) {
            instance = new CallStatePoller();
        }
        return instance;
    }

    private void startPolling(Context context) {
        // Cancelling first ensures a restart never leaves two schedules running; the zero initial
        // delay runs the first check at once.
        stopPolling();
        pollTask = new PollTask(context);
        pollFuture = executor.scheduleAtFixedRate(pollTask, 0, 5000L, TimeUnit.MILLISECONDS);
    }

    private void stopPolling() {
        if (pollFuture != null) {
            // Passing false lets a check already in progress finish.
            pollFuture.cancel(false);
            pollFuture = null;
        }
        pollTask = null;
    }

    public synchronized void trackCall(Context context, Call2 call) {
        trackedCalls.put(call.getCallId(), new WeakReference<>(call));
        // A null future is the only marker for "not polling", so the context passed while polling
        // is ignored.
        if (pollFuture == null) {
            startPolling(context);
        }
    }

    public synchronized void untrackCall(Call2 call) {
        trackedCalls.remove(call.getCallId());
        if (trackedCalls.isEmpty()) {
            stopPolling();
        }
    }

    private synchronized boolean hasActiveVoipCall() {
        for (WeakReference<Call2> ref : trackedCalls.values()) {
            Call2 c = ref.get();
            if (c != null && c.getState() == 3 && c.isConnected()) {
                return true;
            }
        }
        return false;
    }

    // Runs every five seconds while calls are tracked
    private static class PollTask implements Runnable {
        private final Context appContext;

        public PollTask(Context context) {
            this.appContext = context.getApplicationContext();
        }

        @Override
        public void run() {
            // Reads the static instance, which exists before any task is scheduled because
            // scheduling happens only from the instance's own methods.
            if (instance.hasActiveVoipCall()) {
                ToneUtils.playWarningTone(appContext);
            }
        }
    }
}
