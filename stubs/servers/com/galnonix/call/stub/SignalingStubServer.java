// Stand-in for the call-signalling server (the `signaling_server` host, WebSocket path
// /api/v1/connect/): relays signalling messages between the connected users, in memory.

package com.galnonix.call.stub;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Each client connects as `?id=<user id>` with an `authorization` header. A frame
 * {"ID","To","Cmd":"SM","Data"} goes on to every connection of user To as {"ID","Cmd":"SM","From",
 * "Data"}, and the sender gets {"Cmd":"ack","Data":{"MsgID","StatusCode"}}: 0 once delivered, 1
 * while To is not connected. {"ID","Cmd":"config"} is answered with an ack whose ResponseBody lists
 * the STUN and TURN servers this server was given.
 */
public class SignalingStubServer extends WebSocketServer {
    private final Map<String, List<WebSocket>> connections = new ConcurrentHashMap<>();
    private final List<String[]> stunServers;
    private final List<String[]> turnServers;

    /**
     * Each ICE server is {url without scheme, user name, password}.
     */
    public SignalingStubServer(InetSocketAddress address, List<String[]> stunServers, List<String[]> turnServers) {
        super(address);
        this.stunServers = stunServers;
        this.turnServers = turnServers;
        setReuseAddr(true);
    }

    /**
     * The user ids connected right now.
     */
    public List<String> connectedUsers() {
        List<String> users = new ArrayList<>();
        for (Map.Entry<String, List<WebSocket>> entry : connections.entrySet()) {
            if (!entry.getValue().isEmpty()) {
                users.add(entry.getKey());
            }
        }
        return users;
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String path = handshake.getResourceDescriptor();
        String user = queryValue(path, "id");
        if (!path.startsWith("/api/v1/connect/") || user == null || user.isEmpty()
                || !handshake.hasFieldValue("authorization") || handshake.getFieldValue("authorization").isEmpty()) {
            conn.close(1008, "Unauthorized");
            return;
        }
        conn.setAttachment(user);
        connections.computeIfAbsent(user, u -> new CopyOnWriteArrayList<>()).add(conn);
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        String user = conn.getAttachment();
        if (user != null) {
            connections.getOrDefault(user, Collections.emptyList()).remove(conn);
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        try {
            JSONObject envelope = new JSONObject(message);
            String id = envelope.getString("ID");
            String command = envelope.getString("Cmd");
            JSONObject ack = new JSONObject().put("MsgID", id);
            if ("SM".equals(command)) {
                JSONObject relayed = new JSONObject()
                        .put("ID", id)
                        .put("Cmd", "SM")
                        .put("From", conn.<String>getAttachment())
                        .put("Data", envelope.get("Data"));
                int delivered = 0;
                for (WebSocket target : connections.getOrDefault(envelope.optString("To"), Collections.emptyList())) {
                    if (target != conn && target.isOpen()) {
                        target.send(relayed.toString());
                        delivered++;
                    }
                }
                ack.put("StatusCode", delivered > 0 ? 0 : 1);
            } else if ("config".equals(command)) {
                JSONObject body = new JSONObject()
                        .put("Stun", iceServers(stunServers))
                        .put("Turn", iceServers(turnServers));
                ack.put("StatusCode", 0).put("ResponseBody", body.toString());
            } else {
                ack.put("StatusCode", 2);
            }
            conn.send(new JSONObject().put("ID", id + "-ack").put("Cmd", "ack").put("Data", ack).toString());
        } catch (JSONException e) {
            conn.close(1003, "Malformed message");
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
    }

    private static JSONArray iceServers(List<String[]> servers) throws JSONException {
        JSONArray array = new JSONArray();
        for (String[] server : servers) {
            array.put(new JSONObject().put("ServerUrl", server[0]).put("Username", server[1]).put("Password", server[2]));
        }
        return array;
    }

    private static String queryValue(String path, String key) {
        String query = URI.create(path).getRawQuery();
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(key)) {
                return pair.substring(eq + 1);
            }
        }
        return null;
    }
}
