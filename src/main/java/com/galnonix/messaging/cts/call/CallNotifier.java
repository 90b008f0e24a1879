package com.galnonix.messaging.cts.call;

import android.content.Context;

import com.galnonix.ctsmessaging.responses.NoContentResponse;
import com.galnonix.ctsmessaging.responses.PartnerUserResponse;
import com.galnonix.messaging.cts.sync.CtsSessionManager;
import com.galnonix.messaging.cts.thread.ChatEngagementKey;
import com.galnonix.messaging.cts.thread.PushPayload;
import com.galnonix.utilitylibrary.TaskExecutor2;

import kotlin.jvm.internal.Intrinsics;

/**
 * Network and call log operations for calls. CallNotifierDefaults holds the default bodies, which
 * take the implementing instance as their first argument.
 */
public interface CallNotifier {

    /**
     * Fetches the thread described by the given params through the network controller
     *
     * @param context the context of the caller
     * @param params  information about the thread to be fetched
     * @return {@link NoContentResponse}
     */
    NoContentResponse fetchNetworkThread(Context context, PushPayload params);

    /**
     * Fetches the partner status for the thread described by the given params through the
     * network controller
     *
     * @param context the context of the caller
     * @param params  information about the thread to be fetched
     * @return a {@link PartnerUserResponse}
     */
    PartnerUserResponse fetchNetworkStatus(Context context, ChatEngagementKey params);

    /**
     * Stores a call log message for the given thread on a background task
     *
     * @param context   the context of the caller
     * @param type      the type of the call
     * @param duration  the duration of the call
     * @param threadUid the unique ID of the thread
     */
    void postCallLog(Context context, CallType type, int duration, String threadUid);


    /**
     * Default implementations. None of them uses the callNotifier argument.
     */
    public static final class CallNotifierDefaults {

        /**
         * Delegates to the controller of {@link CtsSessionManager}
         *
         * @param context the context of the caller
         * @param params  information about the thread to be fetched
         * @return {@link NoContentResponse}
         */
        public static NoContentResponse fetchNetworkThread(CallNotifier callNotifier, Context context, PushPayload params) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(params, "params");
            // Looked up on each call rather than cached, so the controller current at call time is
            // used.
            CtsSessionManager instance = CtsSessionManager.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(instance, "CtsNetworkManager.getInstance()");
            return instance.getController().postPayload(context, params);
        }

        public static PartnerUserResponse fetchNetworkStatus(CallNotifier callNotifier, Context context, ChatEngagementKey params) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(params, "params");
            // Same lookup as fetchNetworkThread, and it throws if getInstance returns null.
            CtsSessionManager instance = CtsSessionManager.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(instance, "CtsNetworkManager.getInstance()");
            return instance.getController().fetchPartnerUser(context, params);
        }

        /**
         * Returns at once and the message is written later by TaskExecutor2. The entry may not be
         * stored yet when this returns, and errors from the write do not reach the caller.
         */
        public static void postCallLog(CallNotifier callNotifier, final Context context, final CallType type, final int durationInSeconds, final String threadUid) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(type, "type");
            Intrinsics.checkParameterIsNotNull(threadUid, "threadUid");
            TaskExecutor2.execute(new Runnable() {
                public final void run() {
                    CallMessageWriter.INSTANCE.insertCallMessage(context, threadUid, durationInSeconds, type);
                }
            });
        }
    }


}
