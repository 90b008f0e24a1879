/*
 * Runs a JDK HttpServer on a free local port with two handlers. Both record each request's method
 * so tests can check what the client sent. The item handler also keeps the Authorization header
 * and builds its answer from the path after /items/. The file handler keeps bodies in a map that
 * the test thread can read.
 */
package com.galnonix.android.networking;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A server on 127.0.0.1 for the networking tests. GET /items/{name} answers {"name": name}, or 404
 * for "missing"; PUT or POST /files/{name} stores the body and answers it back; GET /files/{name}
 * gives the stored bytes. Headers of the last request are kept.
 */
class LocalHttpServer {
    /**
     * A concurrent map and volatile fields, because the server's handler threads write them while
     * the test thread reads them.
     */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    volatile String lastMethod;
    volatile String lastAuthorization;
    private final HttpServer server;

    LocalHttpServer() throws IOException {
        // Port 0 picks a free port; baseUrl reads back the real one.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/items/", exchange -> {
            lastMethod = exchange.getRequestMethod();
            lastAuthorization = exchange.getRequestHeaders().getFirst("Authorization");
            String name = exchange.getRequestURI().getPath().substring("/items/".length());
            boolean missing = name.equals("missing");
            byte[] body = (missing ? "no item " + name : "{\"name\":\"" + name + "\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(missing ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/files/", exchange -> {
            lastMethod = exchange.getRequestMethod();
            String name = exchange.getRequestURI().getPath().substring("/files/".length());
            // Any method other than GET stores the body before answering, so PUT, POST and any
            // other method all echo back what was sent.
            if (!lastMethod.equals("GET")) {
                files.put(name, readAll(exchange.getRequestBody()));
            }
            byte[] body = files.get(name);
            if (body == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            // HttpServer reads a length of 0 as chunked and -1 as no body, so an empty stored file
            // answers 200 with no content.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    void stop() {
        server.stop(0);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads in 8192-byte chunks and stops when read returns -1 at the end of the stream, or 0.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
