// Stand-in for the call-signalling WebSocket client wrapper (com.socket.client, with its listener
// type), which no registry here serves: written over Java-WebSocket's client, members the app calls.

package com.socket.client;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.util.Map;

/**
 * A WebSocket client that hands its events to one Listener. A null draft means RFC 6455.
 */
public class SignalingWebSocket extends WebSocketClient {

    public interface Listener {
        void onOpen();

        void onMessage(String text);

        void onClose();

        void onError(Exception error);
    }

    private volatile Listener listener;

    public SignalingWebSocket(URI uri, Draft draft, Map<String, String> headers) {
        super(uri, draft == null ? new Draft_6455() : draft, headers);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        if (listener != null) {
            listener.onOpen();
        }
    }

    @Override
    public void onMessage(String message) {
        if (listener != null) {
            listener.onMessage(message);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public void onError(Exception ex) {
        if (listener != null) {
            listener.onError(ex);
        }
    }
}
