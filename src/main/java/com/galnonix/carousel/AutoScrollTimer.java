/*
 * Produces repeating ticks for carousel auto-scroll with java.util.Timer and posts each tick to a
 * Handler, so the listener runs on the handler's thread. start and stop turn auto-scroll on and
 * off. pause cancels the repeating timer, or a pending resume, but leaves auto-scroll enabled.
 * resume, when enabled and not running, schedules start after resumeDelayMs. With the values
 * ImageCarousel passes, 4000 and 6000, releasing a touch restarts ticking after 6000 ms, and the
 * first tick comes 4000 ms after that.
 */
package com.galnonix.carousel;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

class AutoScrollTimer {

    private Timer timer;
    private TimerTask timerTask;

    private Timer resumeTimer;
    private TimerTask resumeTask;

    /**
     * True while the repeating tick timer is scheduled.
     */
    private boolean running;
    /**
     * True from start until stop; resume does nothing while it is false.
     */
    private boolean enabled = false;
    final TickListener listener;
    private long intervalMs;

    /**
     * new Handler() binds to the looper of the thread that builds this object, and every tick and
     * restart is posted there.
     */
    Handler handler = new Handler();

    private long resumeDelayMs;

    AutoScrollTimer(long intervalMs, long resumeDelayMs, TickListener listener) {
        this.intervalMs = intervalMs;
        this.resumeDelayMs = resumeDelayMs;
        this.listener = listener;
    }

    interface TickListener {
        void onTick();
    }

    void start() {
        // A cancelled java.util.Timer cannot be scheduled again, so start cancels everything and
        // builds a fresh Timer.
        stop();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.post(() -> listener.onTick());
            }
        };
        // The first tick fires intervalMs after start, then one fires every intervalMs.
        timer.schedule(timerTask, intervalMs, intervalMs);
        running = true;
        enabled = true;
    }

    void stop() {
        if (timerTask != null) timerTask.cancel();
        if (timer != null) timer.cancel();
        if (resumeTimer != null) resumeTimer.cancel();
        if (resumeTask != null) resumeTask.cancel();
        // Clearing enabled makes later resume calls no-ops until start is called again.
        enabled = false;
        running = false;
    }

    void pause() {
        // Pausing keeps enabled set, so a later resume can restart the ticks.
        if (running) {
            timer.cancel();
            timerTask.cancel();
            running = false;
        } else if (resumeTimer != null && resumeTask != null) {
            resumeTimer.cancel();
            resumeTask.cancel();
        }
    }

    void resume() {
        if (!enabled) return;
        if (!running) {
            // Any earlier pending restart is replaced, so only the latest resume call counts.
            if (resumeTask != null && resumeTimer != null) {
                resumeTimer.cancel();
                resumeTask.cancel();
            }
            resumeTimer = new Timer();
            resumeTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the resume Timer's thread and hands start over to the handler's
                    // thread, so the fields are only touched there.
                    handler.post(() -> start());
                }
            };
            // Fires once after resumeDelayMs.
            resumeTimer.schedule(resumeTask, resumeDelayMs);
        }
    }
}
