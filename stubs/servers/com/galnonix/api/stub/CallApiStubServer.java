// Stand-in for the call server's integrated API (the host behind SessionConfig.baseUrl), which
// can't be had here: POST api/integrated/callInitiate, kept in memory. It checks the
// Authorization header (clientId:deviceId:authToken) against the client it serves, records each
// new call id with its dialled digits, direction and device, and answers {"DCCWSResult": n}:
// 0 when recorded, 1 for a call id it already holds, 2 for a body without CallId or CallWithDid.
package com.galnonix.api.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CallApiStubServer {
    public static final int RESULT_OK = 0;
    public static final int RESULT_DUPLICATE_CALL = 1;
    public static final int RESULT_BAD_REQUEST = 2;

    /** One initiated call as the server recorded it. */
    public static class InitiatedCall {
        public final String callWithDid;
        public final int callDirection;
        public final String deviceId;

        InitiatedCall(String callWithDid, int callDirection, String deviceId) {
            this.callWithDid = callWithDid;
            this.callDirection = callDirection;
            this.deviceId = deviceId;
        }
    }

    private final String clientId;
    private final String authToken;
    private final Map<String, InitiatedCall> calls = new ConcurrentHashMap<>();
    private final HttpServer server;

    /** Starts on 127.0.0.1 at a free port, serving one client with its token. */
    public CallApiStubServer(String clientId, String authToken) throws IOException {
        this.clientId = clientId;
        this.authToken = authToken;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/integrated/callInitiate", this::callInitiate);
        server.start();
    }

    /** The value for SessionConfig.setBaseUrl. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public InitiatedCall getCall(String callId) {
        return calls.get(callId);
    }

    public void stop() {
        server.stop(0);
    }

    private void callInitiate(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, "");
            return;
        }
        String[] authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).split(":", -1);
        if (authorization.length != 3 || !authorization[0].equals(clientId) || !authorization[2].equals(authToken)) {
            answer(exchange, 401, "");
            return;
        }
        JsonObject body;
        try {
            body = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
        } catch (JsonParseException e) {
            body = null;
        }
        int result;
        if (body == null || !body.has("CallId") || !body.has("CallWithDid")) {
            result = RESULT_BAD_REQUEST;
        } else {
            int direction = body.has("CallDirection") ? body.get("CallDirection").getAsInt() : 0;
            InitiatedCall call = new InitiatedCall(body.get("CallWithDid").getAsString(), direction, authorization[1]);
            result = calls.putIfAbsent(body.get("CallId").getAsString(), call) == null ? RESULT_OK : RESULT_DUPLICATE_CALL;
        }
        answer(exchange, 200, "{\"DCCWSResult\":" + result + "}");
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
