/*
 * Sends call signaling as SIP instant messages. sendSignal cuts a body into parts with
 * SipSdpMessage and sends each one, recording it in pendingMessages with a try count and posting a
 * DeliveryChecker 3 seconds later on a handler thread created on first use. handleSendResult
 * removes a message on success. On a reported failure, or an entry still present when its checker
 * runs, it resends with the count raised by one until the count passes 3, then passes the sender
 * to dispatchCallId. addListener stops the thread and clears the pending state, and stop()
 * publishes a fixed STUN and TURN server list.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import com.galnonix.phonenumberlibrary.PhoneNumberCache;
import com.galnonix.sip.SipClient;
import com.galnonix.sip.pjsua2.SipInstantMessage;
import com.galnonix.utilitylibrary.logging.FileLogger;
import com.galnonix.utilitylibrary.logging.Logger;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.webrtc.PeerConnection;

/**
 * SIP video signalling
 */
public class SipVideoSignaling extends CallSignaling {
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private static volatile SipVideoSignaling instance;
    /**
     * Maps each sent message to the tries made so far. It is concurrent because DeliveryChecker
     * reads it on the handler thread.
     */
    private Map<SipInstantMessage, Integer> pendingMessages = new ConcurrentHashMap<>();
    /**
     * Null until the first send, and set back to null by stopHandlerThread; the next send then
     * starts a new thread.
     */
    private Handler handler;
    private SparseArray<SipSdpMessage> messageParts = new SparseArray<>();
    /**
     * Gives each sendSignal call a new id, so the parts of different bodies can be told apart;
     * addListener does not reset it.
     */
    private int nextMessageId = 0;

    private SipVideoSignaling() {}

    /**
     * Singleton
     */
    public static SipVideoSignaling getInstance() {
        if (instance == null) {
            synchronized (SipVideoSignaling.class) {
                if (instance == null) {
                    instance = new SipVideoSignaling();
                }
            }
        }
        return instance;
    }

    /**
     * Handle message sent callback
     *
     * @param success     whether the message was delivered
     * @param messageSent the message
     */
    public void handleSendResult(Context context, boolean success, SipInstantMessage messageSent) {
        // With no listeners, every pending entry is dropped and the result is ignored, so later
        // checkers find nothing and no retries follow.
        if (!hasListeners()) {
            pendingMessages.clear();
            Logger.logDebug("SipVideoSignaling", "Signaling is not active, clear all messages.");
            return;
        }

        if (success) {
            pendingMessages.remove(messageSent);
        } else {
            // No entry means the message was already delivered or cleared, so a late failure
            // report is ignored.
            Integer tries = pendingMessages.get(messageSent);
            if (tries == null) {
                return;
            }
            // Trace: the first send has 0 tries, and failures resend with 1, 2, 3 and 4. A failure
            // at 4 exceeds 3 and gives up, so at most four resends follow the original.
            if (tries > 3) {
                dispatchCallId(messageSent.sender);
            } else {
                int currentTries = tries + 1;
                resendMessage(context, messageSent, currentTries);
            }
        }
    }

    private void resendMessage(Context context, SipInstantMessage message, int tries) {
        // Checked again so that no resend is sent after signaling has lost its listeners.
        if (!hasListeners())
            return;

        Logger.logDebug("SipVideoSignaling", "Resending failed sip instant message, current number of tries: " + tries);
        sendWithDeliveryCheck(context, message, tries);
    }

    @Override
    protected void sendSignal(Context context, String number, final int messageType, final String messageBody) {
        final String formattedNumber = PhoneNumberCache.getOrParse(number).format(1);
        // The post-increment means the first message uses id 0.
        final SipSdpMessage sipSdpMessage = new SipSdpMessage(nextMessageId++, messageType, messageBody);
        Logger.logDebug("SipVideoSignaling", "sendMultipartMessage, sip state: " + SipClient.getInstance().getState() + ", message type: " + messageType);
        // Every part is sent and tracked on its own, each starting from 0 tries.
        for (JSONObject part : sipSdpMessage.toJsonParts()) {
            Logger.logDebug("SipVideoSignaling", part.toString());
            SipInstantMessage message = new SipInstantMessage(formattedNumber, part.toString());
            sendWithDeliveryCheck(context, message, 0);
        }
    }

    @Override
    public void stop() {
        List<PeerConnection.IceServer> list = new LinkedList<>();
        list.add(PeerConnection.IceServer.builder("stun:stun.signaling.example").createIceServer());
        list.add(PeerConnection.IceServer.builder("turn:turn1.signaling.example")
                .setUsername("TURN_USERNAME")
                .setPassword("TURN_PASSWORD").createIceServer());
        notifyIceServers(list);
    }


    private void sendWithDeliveryCheck(Context context, SipInstantMessage message, int tries) {
        // The delayed checker then holds only the application context.
        context = context.getApplicationContext();
        SipClient.getInstance().sendMessage(context, message);
        // On a resend this overwrites the earlier count for the same message.
        pendingMessages.put(message, tries);
        ensureHandlerThread();
        // Each send posts its own checker, so one message that is resent several times may have
        // several checkers queued.
        handler.postDelayed(new DeliveryChecker(context, message), 3_000);

    }

    @Override
    public void addListener(SignalingListener callListener) {
        super.addListener(callListener);
        // This drops any queued delivery checks and quits the old looper before the pending map is
        // cleared.
        stopHandlerThread();
        messageParts.clear();
        pendingMessages.clear();
    }

    private void ensureHandlerThread() {
        if (handler == null) {
            HandlerThread handlerThread = new HandlerThread("Video signaling thread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
    }

    private void stopHandlerThread() {
        if (handler != null) {
            // A null token removes every queued callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
            Looper looper = handler.getLooper();
            if (looper != null) {
                looper.quit();
            }
            handler = null;
        }
    }

    class DeliveryChecker implements Runnable {
        private final SipInstantMessage message;
        private Context context;

        DeliveryChecker(Context context, SipInstantMessage message) {
            this.message = message;
            this.context = context.getApplicationContext();
        }

        @Override
        public void run() {
            // An entry still present after 3 seconds means no success was reported, so it is
            // handled as a failed send.
            Integer tries = pendingMessages.get(message);
            if (tries != null) {
                FileLogger.logMessage("VideoCall", "CheckIsDelivered -> message is NOT delivered report status failed");
                handleSendResult(context, false, message);
            } else {
                FileLogger.logMessage("VideoCall", "CheckIsDelivered -> message is delivered, do nothing");
            }
        }
    }

    @Override
    public void start() {
        // Do nothing
    }

    @Override
    public void unregisterCallListener(com.galnonix.android.videocalling.listener.ConnectionCompletedListener listener) {
        // Do nothing
    }

    @Override
    public void registerCallListener(com.galnonix.android.videocalling.listener.ConnectionCompletedListener callListener) {
        // Do nothing
    }

    @Override
    public void sendCallMessage(Context context, String phoneNumber, String sender, String callId, String type) {
        // Do nothing
    }
}
