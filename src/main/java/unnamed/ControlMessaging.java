/*
 * Runs a repeating control message for one video call on the main thread and declares the call
 * disconnected when replies stop. start schedules a task that reschedules itself, sends a ringing
 * signal through CallSignaling, and then checks how long ago setLastResponseTime was last called;
 * stop cancels the task. The running flag lets only one loop run at a time.
 */
package unnamed;

import android.content.Context;

import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.logging.FileLogger;

public class ControlMessaging {
    private static ControlMessaging instance;
    private long lastResponseTime = 0;
    private boolean running = false;
    private Runnable task;
    private int intervalMillis;

    public static ControlMessaging getInstance() {
        if (instance == null) {
            synchronized (ControlMessaging.class) {
                if (instance == null) {
                    instance = new ControlMessaging();
                }
            }
        }
        return instance;
    }

    public void start(final Context context, final CallSignaling signaling, final VideoCall call) {
        if (running) {
            return;
        }
        FileLogger.logMessage("VideoCall", "Start Control Messaging System");

        // Zero means no reply has come yet, and isCallAlive never times out until the first reply.
        lastResponseTime = 0;
        intervalMillis = 1500;

        task = new Runnable() {
            @Override
            public void run() {
                //schedule next
                TaskExecutor2.runOnMainThreadDelayed(this, intervalMillis);

                FileLogger.logMessage("VideoCall", "Sending control message for call id: " + call.getCallId());
                signaling.sendRinging(context.getApplicationContext(), call.getTargetMdn(), call.getCallId());

                //verify
                if (!isCallAlive(call.getCallId())) {
                    FileLogger.logMessage("VideoCall", "checkControlMessageStatus fail, call is disconnected.");
                    // The loop keeps running after this call; only stop ends it.
                    call.onDisconnected();
                }
            }
        };

        TaskExecutor2.runOnMainThread(task);
        running = true;
    }

    private boolean isCallAlive(String callId) {
        long now = System.currentTimeMillis();
        long difference = now - lastResponseTime;
        // For example, after a reply the interval is 3000, so the limit is 6300 ms, and a check
        // made 6400 ms after the last reply fails.
        if (lastResponseTime > 0 && difference > (intervalMillis * 2) + 300) {
            FileLogger.logMessage("VideoCall", "Control message timeout, call_id: " + callId + " timeDifference: " + difference);
            return false;
        }
        return true;
    }

    public void stop() {
        if (!running) {
            return;
        }
        FileLogger.logMessage("VideoCall", "Stopping control messaging system.");
        TaskExecutor2.cancelMainThreadTask(task);
        running = false;
    }

    public void setLastResponseTime(long lastResponseTime) {
        this.lastResponseTime = lastResponseTime;
        // The first reply switches the period from 1500 to 3000 ms.
        this.intervalMillis = 3000;
    }
}
