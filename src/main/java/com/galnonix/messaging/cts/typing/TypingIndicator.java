/*
 * Shows and hides typing indicators. postTypingStatus publishes a conversation id into one static
 * LiveData shared by every instance. Each observing instance reports "typing" to its listener and
 * schedules a "stopped" report 3000 ms later on its own Handler. A new event for the same
 * conversation restarts that timer. reset cancels the timers and clears the shared value and the
 * listener.
 */
package com.galnonix.messaging.cts.typing;

import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

public class TypingIndicator {

    /**
     * Static, so a post from any one place reaches every TypingIndicator that is observing.
     */
    private static MutableLiveData<String> typingLiveData = new MutableLiveData<>();

    private Handler handler;
    private TypingListener listener;

    public TypingIndicator() {
        // The no-argument Handler binds to the Looper of the constructing thread, so the instance
        // must be created on a thread that has one, typically the main thread.
        handler = new Handler();
    }

    /**
     * postValue may be called from any thread. Rapid posts before the main thread runs can merge
     * into the last value.
     */
    public static void postTypingStatus(String conversationId) {
        typingLiveData.postValue(conversationId);
    }

    /**
     * Replaces the single listener field and adds one more LiveData observer. Events are reported
     * only when the value equals this conversation id.
     */
    public void observeTypingFor(@NonNull LifecycleOwner lifecycleOwner, String conversationId, TypingListener listener) {
        this.listener = listener;
        typingLiveData.observe(lifecycleOwner, value -> notifyIfMatches(conversationId, value));
    }

    private void notifyIfMatches(String conversationId, String value) {
        if (!TextUtils.isEmpty(value) && value.equals(conversationId)) {
            listener.typingStatus(value, true);
            scheduleStop(value);
        }
    }

    public void observeTyping(@NonNull LifecycleOwner lifecycleOwner, TypingListener listener) {
        this.listener = listener;
        typingLiveData.observe(lifecycleOwner, this::notifyTyping);
    }

    private void notifyTyping(String value) {
        if (value != null) {
            listener.typingStatus(value, true);
            scheduleStop(value);
        }
    }


    private void scheduleStop(String value) {
        // Each typing event cancels the pending hide for its conversation and restarts the timer,
        // so the indicator hides 3000 ms after the last event for that conversation.
        String token = value.intern();
        handler.removeCallbacksAndMessages(token);
        handler.postAtTime(() -> stopTyping(value), token, SystemClock.uptimeMillis() + 3000L);
    }

    private void stopTyping(String value) {
        listener.typingStatus(value, false);
    }

    /**
     * setValue must run on the main thread. The null it posts reaches existing observers, but both
     * notify methods ignore null, so no listener is called after the listener is cleared.
     */
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        typingLiveData.setValue(null);
        listener = null;
    }
}
