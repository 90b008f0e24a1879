/*
 * Drives a per-chat typing indicator. typingReceived posts a channel id into one static LiveData
 * shared by every instance. Each observer filters for its own chat id, reports true, and schedules
 * a false report after three seconds, restarting that timer on each new event. unsubscribe cancels
 * the timer, reports false and drops the callback. It dereferences the callback, so observe must
 * have been called first.
 */
package com.galnonix.oip.dataprovider.typing;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

public class TypingStatusManager {

    public final static int TYPING_STATUS_TIME = 3 * 1000;
    private final static Integer INVALID_CHAT_ID = -1;

    private static MutableLiveData<Integer> typingStatusLiveData = new MutableLiveData<>();

    private TypingStatusCallback typingStatusCallback;

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so instances must be
     * created on a looper thread.
     */
    private Handler clearTypingTextHandler = new Handler();

    public static void typingReceived(int channelId) {
        // postValue may be called from any thread. Several posts before the main thread dispatches
        // can collapse into the last one.
        typingStatusLiveData.postValue(channelId);
    }

    public void observe(@NonNull LifecycleOwner owner, int chatId, TypingStatusCallback typingStatusCallback) {
        this.typingStatusCallback = typingStatusCallback;

        typingStatusLiveData.observe(owner, channelId -> {
            // The boxed id is unboxed against the int chat id, so ids are compared by value.
            if (channelId != null && channelId == chatId && this.typingStatusCallback != null) {
                this.typingStatusCallback.typingStatus(true);

                // typing status is cleared after TYPING_STATUS_TIME without a new event
                clearTypingTextHandler.removeCallbacksAndMessages(null);
                // The delayed lambda reads the callback field when it runs. unsubscribe removes it
                // before clearing the field.
                clearTypingTextHandler.postDelayed(() -> this.typingStatusCallback.typingStatus(false), TYPING_STATUS_TIME);
            }
        });
    }

    @VisibleForTesting
    public static MutableLiveData<Integer> getTypingStatusLiveData() {
        return typingStatusLiveData;
    }

    public void unsubscribe() {
        clearTypingTextHandler.removeCallbacksAndMessages(null);

        // LiveData replays its latest value to new observers, so resetting it to -1 keeps a later
        // observe for the same chat from showing a stale typing event. setValue must run on the
        // main thread.
        typingStatusLiveData.setValue(INVALID_CHAT_ID);
        typingStatusCallback.typingStatus(false);

        typingStatusCallback = null;
    }


}
