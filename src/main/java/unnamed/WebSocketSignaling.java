/*
 * Keeps one WebSocket to the call server per process and carries call signaling over it as JSON
 * envelopes with ID, To, Cmd and Data fields. Each outgoing message gets an id and passes through
 * a HandlerThread, which queues it while the socket is not open or records it in sentMessages and
 * sends it on a background executor. A DeliveryCheckTask resends any message still unacknowledged
 * after 3 s. Acks clear those records, config acks yield the ICE server list, and SM payloads are
 * routed by type. sendCallMessage must store the server details first; call-state callbacks then
 * drive a 3 s reconnect timer.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.PeerConnection;

import com.galnonix.android.videocalling.listener.ConnectionCompletedListener;
import com.galnonix.call.library.configuration.DelegatingUserInfoProvider;
import com.galnonix.utilitylibrary.TaskExecutor2;
import com.galnonix.utilitylibrary.UiUtils;
import com.galnonix.utilitylibrary.logging.FileLogger;
import com.galnonix.utilitylibrary.logging.Logger;
import com.google.gson.Gson;
import com.eldetor.pro.callstatepresenter.CallStateManager;
import com.eldetor.pro.callstatepresenter.call.Call2;
import com.socket.client.SignalingWebSocket;

/**
 * Signaling implementation based on WebSockets.
 */
public class WebSocketSignaling extends CallSignaling implements CallStateManager.CallStateListener {

    /**
     * Created lazily and shared; it holds only the application context taken in sendCallMessage.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile WebSocketSignaling instance;

    /**
     * Android Application context.
     */
    private Context appContext;

    /**
     * Call server url.
     */
    private String baseUrl;
    /**
     * Identifier sent as the id query parameter.
     */
    private String userId;
    /**
     * Application information.
     */
    private String appInfo;
    /**
     * Authentication token.
     */
    private String authToken;

    /**
     * Counter used to build message identifiers.
     */
    private int messageCounter = 0;
    /**
     * A random UUID chosen on the first id request and then kept, so ids from separate instances
     * are unlikely to repeat.
     */
    private String sessionPrefix = null;

    /**
     * Protocol list handed to the socket listener.
     */
    private List<String> protocols = new ArrayList<>();

    /**
     * Identifier of the last config message sent to remote endpoint.
     */
    private String configMsgId = "-1";

    /**
     * Replaced by connectSocket; sendRaw reads it into a local so a concurrent replacement does
     * not change a send already in progress.
     */
    private SignalingWebSocket webSocket;
    /**
     * Created lazily by registerCallListener and cleared by releaseHandler; while it is null,
     * outgoing messages go straight to pendingMessages.
     */
    private Handler handler;
    /**
     * Holds messages posted while the socket is not open. onOpen drains this queue; normal
     * messages go again through sendSignal under a new id, while a config request keeps its id.
     */
    private ConcurrentLinkedQueue<SignalingMessage> pendingMessages = new ConcurrentLinkedQueue<>();
    /**
     * Messages sent but not yet acknowledged with status 0, keyed by message id; DeliveryCheckTask
     * and the ack parsing both consult it.
     */
    private Map<String, SignalingMessage> sentMessages = new ConcurrentHashMap<>();
    /**
     * Listeners notified on every socket open, and at once by connectSocket when the socket is
     * already open; start clears them.
     */
    private Queue<ConnectionCompletedListener> callListeners = new ConcurrentLinkedQueue<>();
    /**
     * Set to 1 by onOpen, to 0 by onClose and to 2 by start when it was 1. Any value other than 1
     * counts as disconnected, while ReconnectTask reconnects only on 0. It is volatile because
     * socket callbacks write it from other threads.
     */
    private volatile int connectionStatus = 0;
    /**
     * Cached ICE servers; stop reuses them instead of requesting a new config.
     */
    private List<PeerConnection.IceServer> iceServers = new ArrayList<>();
    private final Gson gson = new Gson();

    private WebSocketSignaling() {
    }

    /**
     * Double-checked locking; it relies on instance being volatile so that no thread sees a partly
     * built object.
     */
    public static WebSocketSignaling getInstance() {
        if (instance == null) {
            synchronized (WebSocketSignaling.class) {
                if (instance == null) {
                    instance = new WebSocketSignaling();
                }
            }
        }

        return instance;
    }

    @Override
    public void sendCallMessage(Context context, String ephsUrl, String userId, String appInfo, String token) {
        // Only the application context is stored, so the long-lived singleton does not hold on to
        // an Activity.
        this.appContext = context.getApplicationContext();
        // Example: ephsUrl X becomes X/api/v1/connect/, and createSocket then appends the query
        // string.
        this.baseUrl = ephsUrl + "/api/v1/connect/";
        this.userId = userId;
        this.authToken = token;
        this.appInfo = appInfo;
        // Registering here lets call-state changes start and stop the reconnect timer.
        CallStateManager.getInstance().addStateListener(this);
    }

    public void connect() {
        // Passing null only starts the handler and the socket; no listener is added.
        registerCallListener(null);
    }

    /**
     * A HandlerThread is started only when no handler exists, then each call tries to
     * connect.
     */
    @Override
    public void registerCallListener(ConnectionCompletedListener listener) {
        if (listener != null) {
            callListeners.add(listener);
        }
        if (handler == null) {
            // This thread's looper serializes the queuing and the sent-map bookkeeping for all
            // outgoing messages.
            HandlerThread handlerThread = new HandlerThread("Signaling handler", Process.THREAD_PRIORITY_URGENT_DISPLAY);
            handlerThread.start();
            handler = new SignalingHandler(handlerThread.getLooper());
        }

        // Runs on every registration, so registering while the socket is open notifies every
        // listener again.
        connectSocket();
    }

    class SignalingHandler extends Handler {

        SignalingHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // 1 is the what code that sendSignal and stop use for outgoing messages.
            if (msg.what == 1) {
                SignalingMessage signalingMessage = (SignalingMessage) msg.obj;
                if (isDisconnected()) {
                    // The message waits for onOpen. Its DeliveryCheckTask then finds no
                    // sentMessages entry and only logs.
                    pendingMessages.add(signalingMessage);
                } else {
                    // Recorded before sending so an ack that arrives quickly can find it.
                    sentMessages.put(signalingMessage.messageId, signalingMessage);
                    sendPending(signalingMessage);
                }
            }
        }
    }

    /**
     * Runnable executed by handler thread to check if a given signaling
     * message is delivered or not. If signaling message is not delivered
     * yet it is sent again.
     */
    class DeliveryCheckTask implements Runnable {

        private final SignalingMessage message;

        DeliveryCheckTask(SignalingMessage message) {
            this.message = message;
        }

        @Override
        public void run() {
            // The entry is still present when no ack has removed it, either by success or by
            // running out of retries.
            SignalingMessage normalMessage = sentMessages.get(message.messageId);
            if (normalMessage != null) {
                FileLogger.logMessage("WebSocketsSignaling", "CheckIsDelivered -> " + "message with id " + message.messageId + "is NOT delivered report status failed");
                // The resend goes through sendSignal under a new id, which schedules a fresh check
                // for that new id.
                sendSignal(appContext, normalMessage.destination, normalMessage.messageType, normalMessage.message);
            } else {
                FileLogger.logMessage("WebSocketsSignaling", "CheckIsDelivered -> " + "message with id:" + message.messageId + " is delivered, do nothing " );
            }
        }
    }

    void parseCallId(String message) {
        // Only an ack with status 0 for a tracked message continues; any other ack has already
        // been handled by the retry logic.
        if (!parseCallStateAfterReconnecting(message)) return;
        try {
            Logger.logDebug("WebSocketsSignaling", "Received ack config message.");
            JSONObject jsonMessage = new JSONObject(message);
            String response_body = jsonMessage.getString("ResponseBody");
            List<PeerConnection.IceServer> iceServers = new ArrayList<>();

            // ResponseBody is a JSON string that Gson maps to IceServerConfig; each server URL
            // gets a stun: or turn: scheme prefix.
            IceServerConfig config = gson.fromJson(response_body, IceServerConfig.class);
            for (ServerCredentials servers : config.getStunServers()) {
                PeerConnection.IceServer iceStunServer = PeerConnection.IceServer.builder("stun:" + servers.getServerUrl())
                        .setUsername(servers.getUsername())
                        .setPassword(servers.getPassword())
                        .createIceServer();
                iceServers.add(iceStunServer);
            }

            for (ServerCredentials servers : config.getTurnServers()) {
                PeerConnection.IceServer iceTurnServer = PeerConnection.IceServer.builder("turn:" + servers.getServerUrl())
                        .setUsername(servers.getUsername())
                        .setPassword(servers.getPassword())
                        .createIceServer();
                iceServers.add(iceTurnServer);
            }

            // Update if ice servers changed.
            if (!this.iceServers.containsAll(iceServers)) {
                this.iceServers.clear();
                this.iceServers.addAll(iceServers);
            }
            notifyIceServers(iceServers);
        } catch (JSONException e) {
            Logger.logNonFatal("WebSocketsSignaling", "Error parsing ack config message: " + message);
        }
    }

    void parseCallState(String message) {
        try {
            JSONObject jsonData = new JSONObject(message);
            // These keys match the ones sendPending writes into the Data of an SM envelope.
            int messageType = (int) jsonData.get("MessageTypeJsonKey");
            String messageBody = (String) jsonData.get("MessageBodyJsonKey");
            String fromNumber = (String) jsonData.get("MessageFromJsonKey");

            Logger.logDebug("WebSocketsSignaling", "Received push message:" + " messageType: " + messageType + " fromNumber: " + fromNumber + " messageBody: " + messageBody);
            // Each type number routes to one dispatch method; an unknown number is only logged.
            switch (messageType) {
                case 1:
                    dispatchOffer(fromNumber, messageBody);
                    break;
                case 2:
                    dispatchAnswer(fromNumber, messageBody);
                    break;
                case 3:
                    dispatchIceCandidate(fromNumber, parseIceCandidate(messageBody));
                    break;
                case 4:
                    dispatchIceCandidates(fromNumber, parseIceCandidates(messageBody));
                    break;
                case 5:
                    dispatchIceCandidatesRemoved(fromNumber, parseIceCandidates(messageBody));
                    break;
                case 6:
                    // Types 6 and 12 both check isNumberBlocked for the sender and start a call;
                    // they differ only in the last argument, false here and true for 12.
                    boolean receiveCallToContacts = CallFacade.getInstance().isNumberBlocked(appContext, fromNumber);
                    CallServiceManager.getInstance().startCall(fromNumber, messageBody, receiveCallToContacts, false);
                    break;
                case 7:
                    dispatchCallStatus(fromNumber, messageBody);
                    break;
                case 8:
                    dispatchVideoPause(fromNumber, messageBody);
                    break;
                case 9:
                    dispatchCallStatusAfterReconnecting(fromNumber, messageBody);
                    break;
                case 10:
                    dispatchRemoteMirror(fromNumber, messageBody);
                    break;
                case 11:
                    dispatchRinging(fromNumber, messageBody);
                    break;
                case 12:
                    boolean receiveVideoCallToContacts = CallFacade.getInstance().isNumberBlocked(appContext, fromNumber);
                    CallServiceManager.getInstance().startCall(fromNumber, messageBody, receiveVideoCallToContacts, true);
                    break;
                case 13:
                    dispatchCameraState(fromNumber, messageBody);
                    break;
                case 14:
                    dispatchRingingMessage(fromNumber, messageBody);
                    break;
                case 15:
                    dispatchCancelOther(fromNumber, messageBody);
                    break;
                case 16:
                    dispatchOrientation(fromNumber, messageBody);
                    break;

                default:
                    Logger.logError("WebSocketsSignaling", "Unsupported message received!");
                    break;
            }
        } catch (JSONException e) {
            Logger.logErrorDetails("WebSocketsSignaling", "Error parsing Json message", e);
        }
    }

    /**
     * Handles an ack body carrying MsgID and StatusCode, and returns true only when it confirms a
     * tracked message. An unknown id returns false, and status 0 removes the entry. A failure with
     * maxTries at 0 drops the entry; otherwise maxTries drops by one and the message is resent
     * under the same id. Example: a message with maxTries 1 gets one resend after its first failed
     * ack and is removed after the second.
     */
    boolean parseCallStateAfterReconnecting(String message) {
        try {
            JSONObject jsonData = new JSONObject(message);
            String msgId = (String)jsonData.get("MsgID");
            int statusCode = (int) jsonData.get("StatusCode");
            SignalingMessage normalMessage = sentMessages.get(msgId);
            if (normalMessage == null) return false;
            if (statusCode == 0) {
                sentMessages.remove(msgId);
                return true;
            } else if (normalMessage.maxTries == 0) {
                sentMessages.remove(msgId);
                return false;
            } else {
                normalMessage.maxTries--;
                sendPending(normalMessage);
            }
        } catch (JSONException e) {
            Logger.logNonFatal("WebSocketsSignaling", "Error parsing ACK message");
        }
        return false;
    }

    /**
     * Prepare signal message and send it to WebSocket.
     *
     * @param context         Context.
     * @param destinationUser Contact number to send message to.
     * @param messageType     Message type.
     * @param message         Message to send.
     */
    @Override
    protected void sendSignal(Context context, String destinationUser, int messageType, String message) {
        // A fresh id on every call means each resend of the same content is tracked as a separate
        // message.
        SignalingMessage normalMessage = new SignalingMessage(
                nextMessageId(),
                destinationUser,
                message,
                messageType,
                1);
        // The handler is null until registerCallListener runs (a call's reconnect thread may not
        // have run yet when its first heartbeat goes out) and again after start(). No socket is
        // open then, so the message waits for onOpen as the handler would keep it.
        Handler mainHandler = handler;
        if (mainHandler == null) {
            pendingMessages.add(normalMessage);
            return;
        }
        // Both run on the handler thread; the check fires 3000 ms later and resends if no ack has
        // removed the entry.
        mainHandler.sendMessage(Message.obtain(null, 1, normalMessage));
        mainHandler.postDelayed(new DeliveryCheckTask(normalMessage), 3000L);
    }

    /**
     * Send config message, or reuse the known ice servers if there are any.
     * The remote answers with the ice server configuration.
     */
    @Override
    public void stop() {
        // A non-empty cache answers at once, without contacting the server.
        if (!iceServers.isEmpty()) {
            notifyIceServers(iceServers);
        } else {
            Logger.logDebug("WebSocketsSignaling", "sending config message");
            // Stored so isPendingConfigAck can match the ack's MsgID; a newer request overwrites
            // it, so only the latest ack matches.
            configMsgId = nextMessageId();
            SignalingMessage confMsg = new SignalingMessage(
                    configMsgId,
                    "",
                    "",
                    -1,
                    2);
            Handler mainHandler = handler;
            if (mainHandler == null) {
                // With no handler the request waits for onOpen, which records it under this same
                // id.
                pendingMessages.add(confMsg);
            } else {
                mainHandler.sendMessage(Message.obtain(null, 1, confMsg));
            }
        }
    }

    private void sendPending(SignalingMessage message) {
        JSONObject envelope = null;

        try {
            // Only messages with controlMessageType 1 carry a payload, stamped with the local
            // user's id; all others go out as config commands with no data.
            if (message.controlMessageType == 1) {
                envelope = new JSONObject();
                envelope.put("MessageTypeJsonKey", message.messageType);
                envelope.put("MessageBodyJsonKey", message.message);
                envelope.put("MessageFromJsonKey", DelegatingUserInfoProvider.getInstance().getUserId());
            }

            String command = "config";
            if (message.controlMessageType == 1) {
                command = "SM";
            }

            // Ack retries in parseCallStateAfterReconnecting also call this directly, keeping the
            // original id.
            sendAsync(message.destination, message.messageId, command, envelope);
        } catch (JSONException jsonError) {
            FileLogger.logException("WebSocketsSignaling", "Error forming Json message", jsonError);
        }
    }

    private void sendAsync(final String destination, final String messageId, final String command, final JSONObject envelope) {
        // The write runs on TaskExecutor2, so the caller does not wait for the socket.
        TaskExecutor2.execute(() -> sendRaw(destination, messageId, command, envelope));
    }

    private void sendRaw(String destination, final String messageId, String command, JSONObject envelope) {
        SignalingWebSocket socket = webSocket;
        // With no socket the send is silently dropped; for messages sent through sendSignal, the
        // pending DeliveryCheckTask can still resend it.
        if (socket != null) {
            String message = buildEnvelope(destination, messageId, command, envelope);
            // requireNonNull throws on this executor thread if buildEnvelope failed and returned
            // null.
            socket.send(Objects.requireNonNull(message));
        }
    }

    /**
     * Build envelope based on destination, message id, command and data.
     *
     * @param dest destination of the message.
     * @param msgId message id.
     * @param command command.
     * @param body data of the message.
     * @return envelope serialized to json string.
     */
    private String buildEnvelope(String dest, String msgId, String command, JSONObject body) {
        String result = null;
        try {
            JSONObject envelope = new JSONObject();
            envelope.put("ID", msgId);
            envelope.put("To", dest);
            envelope.put("Cmd", command);
            // Android's org.json removes a key when put is given null, so config envelopes carry
            // no Data field.
            envelope.put("Data", body);
            result = envelope.toString();
        } catch (JSONException e) {
            FileLogger.logException("WebSocketsSignaling", "Error forming Json message", e);
        }
        return result;
    }

    /**
     * @param message Envelope JSONObject.
     * @return The Data field of the envelope.
     */
    String parseIceCandidateObject(JSONObject message) {
        try {
            return message.getString("Data");
        } catch (JSONException e) {
            FileLogger.logException("WebSocketsSignaling", "Error forming Json message", e);
        }
        return null;
    }

    /**
     * @param message Json string.
     * @return JSONObject parsed from the string.
     */
    JSONObject parseOrientationAngle(String message) {
        try {
            return new JSONObject(message);
        } catch (JSONException e) {
            FileLogger.logException("WebSocketsSignaling", "Error forming Json message", e);
        }
        return null;
    }

    /**
     * @param message Message.
     * @return The ID associated to the Message;
     */
    String getEnvelopeId(JSONObject message) {
        try {
            return message.getString("ID");
        } catch (JSONException e) {
            FileLogger.logException("WebSocketsSignaling", "Error forming Json message", e);
        }
        return null;
    }

    /**
     * @param message Message.
     * @return true if Message is a control command.
     */
    boolean isSmCommand(JSONObject message) {
        try {
            if (message.getString("Cmd").equals("SM")) {
                return true;
            }
        } catch (JSONException e) {
            FileLogger.logException("WebSocketsSignaling", "Error forming Json message", e);
        }
        return false;
    }

    /**
     * @param message Message.
     * @return true if message is an ACK command.
     */
    boolean isAckCommand(JSONObject message) {
        try {
            if (message.getString("Cmd").equals("ack")) {
                return true;
            }
        } catch (JSONException e) {
            FileLogger.logException("WebSocketsSignaling", "Error forming Json message", e);
        }
        return false;
    }

    /**
     * Check if ack message is the one we are expecting.
     * If response contains the same identifier that we previously
     * send to remote endpoint we are good.
     *
     * @param message ack message response.
     * @return true if there is a config message pending.
     */
    boolean isPendingConfigAck(JSONObject message) {
        try {
            // "-1" means no config request is outstanding, so acks are ignored until stop sends
            // one.
            if (TextUtils.equals("-1", configMsgId)) return false;
            // The ack's Data field is itself a JSON string that holds MsgID.
            JSONObject jsonMessage = new JSONObject(parseIceCandidateObject(message));
            String responseId = (String)jsonMessage.get("MsgID");
            if (TextUtils.equals(responseId, configMsgId)) {
                // Reset so that a repeated ack for the same request is not matched a second time.
                configMsgId = "-1";
                return true;
            }
        } catch (JSONException e) {
            FileLogger.logException("WebSocketsSignaling", "Error forming Json message", e);
        }
        return false;
    }

    /**
     * Synchronized because sendSignal and stop can run on different threads. Ids take the form
     * <uuid>0, <uuid>1 and so on.
     */
    private synchronized String nextMessageId() {
        if(sessionPrefix == null) {
            sessionPrefix = UUID.randomUUID().toString();
        }
        return sessionPrefix + (messageCounter++);
    }

    private boolean isDisconnected() {
        return connectionStatus != 1;
    }

    /**
     * When the socket is already open, listeners are notified at once and no new socket is made.
     * Otherwise the old socket is closed and replaced.
     */
    public void connectSocket() {
        // Status 0 and status 2 both count as disconnected here, so a socket left over after start
        // is replaced.
        if (isDisconnected()) {
            try {
                Logger.logDebug("WebSocketsConnectionStatus", "Creating new web socket, status: " + connectionStatus);

                // Close and drop the old web socket, if any.
                if(webSocket != null) {
                    Logger.logDebug("WebSocketsConnectionStatus", "Setting web socket to null");
                    SignalingWebSocket oldSocket = webSocket;
                    // Its close must not mark the new socket's connection closed.
                    oldSocket.setListener(null);
                    // The close runs on TaskExecutor2 so this thread does not wait for it.
                    TaskExecutor2.execute(oldSocket::close);
                    webSocket = null;
                }

                // Create web socket.
                webSocket = createSocket();
            } catch (URISyntaxException e) {
                // With a bad URI webSocket stays null, sends are dropped, and later connect calls
                // try again.
                Logger.logNonFatal("WebSocketsSignaling", "Cannot open new socket: " + e.getMessage());
            }
        } else {
            for (ConnectionCompletedListener listener : callListeners) {
                listener.onConnectionCompleted();
            }
        }
    }

    private SignalingWebSocket createSocket() throws URISyntaxException {
        // baseUrl is null until sendCallMessage runs, and building a StringBuilder from null
        // throws. Example: baseUrl B, userId U and appInfo A give B?id=U&appinfo=A; an empty
        // appInfo leaves out the parameter.
        StringBuilder urlBuilder = new StringBuilder(baseUrl);
        urlBuilder.append("?id=");
        urlBuilder.append(userId);
        if (!TextUtils.isEmpty(appInfo)) {
            urlBuilder.append("&appinfo=");
            urlBuilder.append(appInfo);
        }

        Map<String, String> headers = new HashMap<>();
        // The token is sent as the authorization header on the handshake.
        headers.put("authorization", authToken);

        URI uri = new URI(urlBuilder.toString());

        SignalingWebSocket socket = new SignalingWebSocket(uri, null, headers);

        ReconnectSocketListener callback = new ReconnectSocketListener(this, protocols);
        // The listener is attached before connect so that onOpen cannot be missed.
        socket.setListener(callback);

        socket.connect();
        return socket;
    }

    static class ReconnectSocketListener extends OkiWebSocketListener {

        /**
         * Reached through a weak reference; the callbacks do nothing once the owner is gone.
         */
        private WeakReference<WebSocketSignaling> owner;

        ReconnectSocketListener(WebSocketSignaling signaling, List<String> protocols) {
            super(protocols);
            this.owner = new WeakReference<>(signaling);
        }

        @Override
        public void onOpen() {
            super.onOpen();

            if (owner.get() != null) {
                WebSocketSignaling signaling = owner.get();

                FileLogger.logMessage("WebSocketsConnectionStatus", "onOpen: Web Socket status [" + signaling.connectionStatus + "->1");
                // Set before draining, so messages resent through sendSignal are recorded and sent
                // rather than queued again by the handler.
                signaling.connectionStatus = 1;

                for (ConnectionCompletedListener callListener : signaling.callListeners) {
                    callListener.onConnectionCompleted();
                }

                // Send pending messages.
                while (!signaling.pendingMessages.isEmpty()) {
                    SignalingMessage pendingMessage = signaling.pendingMessages.poll();
                    Logger.logDebug("ReconnectSocketListener", "On reconnected send message: " + pendingMessage);
                    if (pendingMessage.controlMessageType != 1) {
                        // A config request keeps its id so isPendingConfigAck can match the ack.
                        signaling.sentMessages.put(pendingMessage.messageId, pendingMessage);
                        signaling.sendPending(pendingMessage);
                    } else {
                        signaling.sendSignal(signaling.appContext, pendingMessage.destination, pendingMessage.messageType, pendingMessage.message);
                    }
                }
            }
        }

        @Override
        public void onClose() {
            super.onClose();

            if (owner.get() != null) {
                // Status 0 lets ReconnectTask reopen the socket on its next tick. A replaced
                // socket never reaches here, because connectSocket clears its listener first.
                owner.get().connectionStatus = 0;
            }
        }
    }

    @Override
    public void unregisterCallListener(ConnectionCompletedListener listener) {
        callListeners.remove(listener);
    }

    /**
     * Disconnect the web socket and release the signaling handler.
     */
    @Override
    public void start() {
        if (webSocket != null) {
            Logger.logDebug("WebSocketsConnectionStatus", "disconnect: post sync: [" + connectionStatus + "->2]");
            // Only an open connection becomes 2, which keeps ReconnectTask from reopening; a
            // socket that is still connecting keeps its status.
            if(connectionStatus == 1) {
                connectionStatus = 2;
            }

            // On the main thread the close is handed to TaskExecutor2, so the UI thread does not
            // wait on the socket.
            if(UiUtils.isMainThread()) {
                TaskExecutor2.execute(this::closeSocket);
            } else {
                webSocket.close();
            }

            // Listeners must register again after this.
            callListeners.clear();
        }

        // Runs even when there is no socket, so the handler thread is ended here either way.
        releaseHandler();
    }

    /**
     * Close web socket.
     */
    private void closeSocket() {
        // Reads the field when the task runs, not when it was posted.
        webSocket.close();
    }

    /**
     * Quit the signaling handler thread and drop its pending callbacks
     * and messages.
     */
    private void releaseHandler() {
        if (handler != null) {
            // This also discards queued sends and pending DeliveryCheckTasks, so those messages
            // are not resent.
            handler.removeCallbacksAndMessages(null);
            Looper looper = handler.getLooper();
            if (looper != null) looper.quit();
            // A null handler makes the next registerCallListener start a fresh thread, and makes
            // sendSignal queue into pendingMessages in the meantime.
            handler = null;
        }
    }

    /**
     * A single thread, so reconnect ticks never overlap.
     */
    private final ScheduledExecutorService scheduler = new ScheduledThreadPoolExecutor(1);

    private ScheduledFuture<?> reconnectFuture;
    /**
     * One task instance, reused by every timer start.
     */
    private ReconnectTask reconnectTask = new ReconnectTask();

    /**
     * Static, and it reaches the singleton through getInstance, so it holds no reference to any
     * instance.
     */
    static class ReconnectTask implements Runnable  {
        private ReconnectTask() {
        }

        @Override
        public void run() {
            // Status 1 or 2 skips the tick; only 0 triggers a reconnect.
            if (getInstance().connectionStatus == 0) {
                Logger.logDebug("WebSocketsConnectionStatus", "Reconnecting task: calling connect()");
                WebSocketSignaling.getInstance().connect();
            } else {
                Logger.logDebug("WebSocketsConnectionStatus", "Reconnecting task: already connected!");
            }
        }
    }

    private void startReconnectTimer() {
        // Cancelling first keeps at most one timer running.
        cancelReconnectTimer();
        // The first tick runs at once, then one every 3000 ms until cancelReconnectTimer.
        reconnectFuture = scheduler.scheduleAtFixedRate(reconnectTask, 0L, 3000L, TimeUnit.MILLISECONDS);
    }

    private void cancelReconnectTimer() {
        if (reconnectFuture != null) {
            // false lets a tick that is already running finish.
            reconnectFuture.cancel(false);
            reconnectFuture = null;
        }
    }

    @Override
    public void onIncomingCall(Call2 newCall) {
        // Each new call restarts the timer, which keeps reopening the socket while its status is
        // 0, until onNone.
        startReconnectTimer();
    }

    @Override
    public void onOutgoingCall(Call2 currentCall, Call2 newCall) {
        startReconnectTimer();
    }

    @Override
    public void onInCall(Call2 currentCall, Call2 newCall) {
    }

    @Override
    public void onVoipCheckCall(Call2 currentCall, Call2 newCall) {
    }

    @Override
    public void onNone(Call2 finishingCall) {
        // Clearing sentMessages also makes any outstanding DeliveryCheckTask find nothing and skip
        // its resend. Queued pendingMessages are discarded rather than sent on the next open.
        cancelReconnectTimer();
        sentMessages.clear();
        pendingMessages.clear();
        protocols.clear();
    }
}
