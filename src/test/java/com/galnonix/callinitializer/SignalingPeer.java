package com.galnonix.callinitializer;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The other party of a call: another user's device on the signalling server, speaking the
 * signalling protocol of the call library (messages of a type, a body and the sender).
 */
public class SignalingPeer extends WebSocketClient {
    private final String userId;
    public final List<JSONObject> received = new CopyOnWriteArrayList<>();
    private int counter;

    public SignalingPeer(int port, String userId) throws Exception {
        super(new URI("ws://127.0.0.1:" + port + "/api/v1/connect/?id=" + userId), Collections.singletonMap("authorization", "peer-token"));
        this.userId = userId;
        connectBlocking();
    }

    /** The body of the first message of the type received, or null. */
    public String body(int type) {
        for (JSONObject message : received) {
            if (message.optInt("MessageTypeJsonKey") == type) {
                return message.optString("MessageBodyJsonKey");
            }
        }
        return null;
    }

    public void send(String to, int type, String body) throws JSONException {
        JSONObject data = new JSONObject()
                .put("MessageTypeJsonKey", type)
                .put("MessageBodyJsonKey", body)
                .put("MessageFromJsonKey", userId);
        send(new JSONObject().put("ID", userId + (counter++)).put("To", to).put("Cmd", "SM").put("Data", data).toString());
    }

    @Override
    public void onMessage(String message) {
        try {
            JSONObject envelope = new JSONObject(message);
            if ("SM".equals(envelope.getString("Cmd"))) {
                received.add(envelope.getJSONObject("Data"));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override public void onOpen(ServerHandshake handshake) { }
    @Override public void onClose(int code, String reason, boolean remote) { }
    @Override public void onError(Exception ex) { }
}
