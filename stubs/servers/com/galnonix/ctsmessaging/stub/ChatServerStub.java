// Stand-in for the help-desk chat server (the app's chat_server_url), which can't be had here: the
// /api/v2/eh API that com.galnonix.ctsmessaging's requests call, kept in memory. Each chat
// engagement (thread) holds its messages in order; the app reads them page by page after a given
// message uid, sends text and attachment messages, reports them delivered and read, signals
// typing, uploads attachment files to the upload URLs it is handed and downloads them again, asks
// for the partner user and the thread's session status, sends call wake-ups and creates and edits
// group chats. Requests must carry
// the client's Authorization, X-Tenant and X-Application headers (else 401); a closed engagement
// refuses writes with 406 and answers a send with an error message; while set unavailable every
// request gets 503. The partner's side (messages, attachments, the end of a session) is played
// through the methods below.
package com.galnonix.ctsmessaging.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatServerStub {

    /** Message types: 1 the end user's own, 2 the partner's, 3 an engagement (app-specific) message, 4 system. */
    public static final int TYPE_OWN = 1;
    public static final int TYPE_PARTNER = 2;
    /** An engagement the partner shares: its text is the shared engagement's uid. */
    public static final int TYPE_ENGAGEMENT = 3;
    public static final int TYPE_SYSTEM = 4;

    /** Delivery states the app reports (GetAllMessagesRequest's Status). */
    public static final int STATUS_DELIVERED = 1;
    public static final int STATUS_READ = 2;

    /** Messages sent in one page of the poll. */
    public static final int PAGE_SIZE = 20;

    /** One message of an engagement. */
    public static class Message {
        public final String uid;
        public final int messageType;
        public final String text;
        public final String fromPartnerUserName;
        public final String createdAt;
        public final String attachmentUid;
        public final int systemMessageType;
        public final Integer systemStatus;
        /** 0 new, else the highest STATUS_* the app reported for it. */
        public volatile int deliveryStatus;

        Message(int messageType, String text, String fromPartnerUserName, String attachmentUid,
                int systemMessageType, Integer systemStatus) {
            this.uid = UUID.randomUUID().toString();
            this.messageType = messageType;
            this.text = text;
            this.fromPartnerUserName = fromPartnerUserName;
            this.createdAt = timestamp(new Date(nextCreationTime()));
            this.attachmentUid = attachmentUid;
            this.systemMessageType = systemMessageType;
            this.systemStatus = systemStatus;
        }
    }

    /** An attachment: the metadata the app announced and the bytes uploaded for it. */
    public static class Attachment {
        public final String uid;
        public final String fileName;
        public final int attachmentType;
        public final String metadata;
        public final int fileSizeKb;
        public volatile byte[] data;
        public volatile byte[] thumbnail;
        public volatile boolean expired;

        Attachment(String uid, String fileName, int attachmentType, String metadata, int fileSizeKb) {
            this.uid = uid;
            this.fileName = fileName;
            this.attachmentType = attachmentType;
            this.metadata = metadata;
            this.fileSizeKb = fileSizeKb;
        }
    }

    /** A call wake-up the app sent for an engagement. */
    public static class WakeUp {
        public final String engagementUid;
        public final String callId;
        public final int callType;
        public final int wakeUpType;
        public final String userId;

        WakeUp(String engagementUid, String callId, int callType, int wakeUpType, String userId) {
            this.engagementUid = engagementUid;
            this.callId = callId;
            this.callType = callType;
            this.wakeUpType = wakeUpType;
            this.userId = userId;
        }
    }

    /** A group chat, with its members' user uids, its owner (null for one the app created), photo and silenced flag. */
    public static class Group {
        public final String uid;
        public volatile String name;
        public volatile List<String> members;
        public volatile String owner;
        public volatile boolean silenced;
        public volatile byte[] photo;
        public volatile int photoVersion;

        Group(String uid, String name, List<String> members) {
            this.uid = uid;
            this.name = name;
            this.members = members;
        }
    }

    /** One chat engagement between the end user and a partner. */
    public static class Engagement {
        public final String uid;
        public final String partnerUserUid;
        public final String partnerName;
        public final List<Message> messages = new CopyOnWriteArrayList<>();
        public volatile boolean active = true;
        public volatile int typingSignals;
        /** The sender's FullName of the last text the app sent. */
        public volatile String lastFullName;

        Engagement(String uid, String partnerUserUid, String partnerName) {
            this.uid = uid;
            this.partnerUserUid = partnerUserUid;
            this.partnerName = partnerName;
        }
    }

    private final String authToken;
    private final String tenantKey;
    private final String applicationId;
    private final Map<String, Engagement> engagements = new ConcurrentHashMap<>();
    private final Map<String, Attachment> attachments = new ConcurrentHashMap<>();
    private final List<WakeUp> wakeUps = new CopyOnWriteArrayList<>();
    private final Map<String, Group> groups = new ConcurrentHashMap<>();
    /** Registered chat users: uid to name. */
    private final Map<String, String> users = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private final HttpServer server;
    private volatile boolean available = true;

    /** Starts on 127.0.0.1 at a free port, serving the client with these credentials. */
    public ChatServerStub(String authToken, String tenantKey, String applicationId) throws IOException {
        this.authToken = authToken;
        this.tenantKey = tenantKey;
        this.applicationId = applicationId;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/v2/eh/", this::api);
        server.createContext("/files/", this::files);
        server.start();
    }

    /** The value for the app's chat_server_url. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // ---- the partner's side ----

    public Engagement openEngagement(String engagementUid, String partnerUserUid, String partnerName) {
        Engagement engagement = new Engagement(engagementUid, partnerUserUid, partnerName);
        engagements.put(engagementUid, engagement);
        return engagement;
    }

    public Message partnerSays(String engagementUid, String text) {
        Engagement engagement = engagement(engagementUid);
        Message message = new Message(TYPE_PARTNER, text, engagement.partnerName, null, 0, null);
        engagement.messages.add(message);
        return message;
    }

    /** The partner shares one of the channel's engagements (a promo, a coupon) in the chat. */
    public Message partnerSharesEngagement(String engagementUid, String sharedEngagementUid) {
        Engagement engagement = engagement(engagementUid);
        Message message = new Message(TYPE_ENGAGEMENT, sharedEngagementUid, engagement.partnerName, null, 0, null);
        engagement.messages.add(message);
        return message;
    }

    /** The partner sends a file; it is stored as if uploaded and offered for download. */
    public Message partnerSendsFile(String engagementUid, String fileName, int attachmentType, byte[] data) {
        Engagement engagement = engagement(engagementUid);
        Attachment attachment = new Attachment(UUID.randomUUID().toString(), fileName, attachmentType,
                gson.toJson(fileNameJson(fileName)), Math.max(1, data.length / 1024));
        attachment.data = data;
        attachments.put(attachment.uid, attachment);
        Message message = new Message(TYPE_PARTNER, "", engagement.partnerName, attachment.uid, 0, null);
        engagement.messages.add(message);
        return message;
    }

    /** Closes the engagement with a system message carrying the given status (3 = finished). */
    public Message endSession(String engagementUid, int status) {
        Engagement engagement = engagement(engagementUid);
        engagement.active = false;
        Message message = new Message(TYPE_SYSTEM, "", engagement.partnerName, null, 1, status);
        engagement.messages.add(message);
        return message;
    }

    /** While unavailable every request is answered 503, as an overloaded or restarting server would. */
    public void setAvailable(boolean available) {
        this.available = available;
    }

    public void expire(String attachmentUid) {
        attachments.get(attachmentUid).expired = true;
    }

    public Engagement engagement(String engagementUid) {
        Engagement engagement = engagements.get(engagementUid);
        if (engagement == null) {
            throw new IllegalArgumentException("no engagement " + engagementUid);
        }
        return engagement;
    }

    public Attachment attachment(String attachmentUid) {
        return attachments.get(attachmentUid);
    }

    public List<WakeUp> wakeUps() {
        return wakeUps;
    }

    /** A user registers with the chat service. */
    public void registerUser(String userUid, String name) {
        users.put(userUid, name);
    }

    /** Another user creates a group chat the app user is a member of. */
    public Group partnerCreatesGroup(String owner, String name, List<String> members) {
        Group group = new Group(UUID.randomUUID().toString(), name, new ArrayList<>(members));
        group.owner = owner;
        groups.put(group.uid, group);
        return group;
    }

    public Group group(String uid) {
        return groups.get(uid);
    }

    public java.util.Collection<Group> groups() {
        return groups.values();
    }

    // ---- HTTP ----

    private void api(HttpExchange exchange) throws IOException {
        try {
            if (!available) {
                send(exchange, 503, null);
                return;
            }
            if (!authorized(exchange)) {
                send(exchange, 401, null);
                return;
            }
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            Engagement engagement = engagements.get(header(exchange, "X-ChatEngagementUid"));
            if (path.equals("/api/v2/eh/messages") && method.equals("GET")) {
                poll(exchange, engagement);
            } else if (path.equals("/api/v2/eh/messages") && method.equals("POST")) {
                sendMessage(exchange, engagement, body(exchange));
            } else if (path.startsWith("/api/v2/eh/messages/all/") && method.equals("PUT")) {
                markAll(exchange, engagement, path.substring("/api/v2/eh/messages/all/".length()), body(exchange));
            } else if (path.equals("/api/v2/eh/typing") && method.equals("POST")) {
                typing(exchange, engagement);
            } else if (path.equals("/api/v2/eh/attachment") && method.equals("POST")) {
                announceAttachment(exchange, engagement, body(exchange));
            } else if (path.equals("/api/v2/eh/partnerUserDetails") && method.equals("GET")) {
                partnerUser(exchange, engagement);
            } else if (path.equals("/api/v2/eh/wakeUp") && method.equals("POST")) {
                wakeUp(exchange, engagement, body(exchange));
            } else if (path.equals("/api/v2/eh/groups") && method.equals("POST")) {
                saveGroup(exchange, UUID.randomUUID().toString(), body(exchange), true);
            } else if (path.startsWith("/api/v2/eh/groups/")) {
                groupAction(exchange, method, path.substring("/api/v2/eh/groups/".length()).split("/"));
            } else if (path.equals("/api/v2/eh/thread/status") && method.equals("GET")) {
                threadStatus(exchange, engagement);
            } else if (path.startsWith("/api/v2/eh/users/") && method.equals("GET")) {
                JsonObject user = user(path.substring("/api/v2/eh/users/".length()));
                send(exchange, user == null ? 404 : 200, user);
            } else {
                send(exchange, 404, null);
            }
        } catch (JsonParseException | IllegalStateException | NullPointerException e) {
            send(exchange, 400, null);
        }
    }

    private boolean authorized(HttpExchange exchange) {
        return authToken.equals(header(exchange, "Authorization"))
                && tenantKey.equals(header(exchange, "X-Tenant"))
                && applicationId.equals(header(exchange, "X-Application"));
    }

    /** The messages after LastMessageUid (all of them when it is empty or unknown), one page at a time. */
    private void poll(HttpExchange exchange, Engagement engagement) throws IOException {
        if (engagement == null) {
            send(exchange, 404, null);
            return;
        }
        String lastUid = query(exchange, "LastMessageUid");
        List<Message> all = new ArrayList<>(engagement.messages);
        int start = 0;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).uid.equals(lastUid)) {
                start = i + 1;
            }
        }
        int end = Math.min(all.size(), start + PAGE_SIZE);
        JsonArray items = new JsonArray();
        for (Message message : all.subList(start, end)) {
            items.add(toJson(engagement, message));
        }
        JsonObject response = new JsonObject();
        response.add("Messages", items);
        response.addProperty("More", end < all.size());
        send(exchange, 200, response);
    }

    private JsonObject toJson(Engagement engagement, Message message) {
        JsonObject item = new JsonObject();
        item.addProperty("Uid", message.uid);
        item.addProperty("MessageType", message.messageType);
        item.addProperty("Message", message.text);
        item.addProperty("FromPartnerUserName", message.fromPartnerUserName);
        item.addProperty("EngagementUid", message.messageType == TYPE_ENGAGEMENT ? message.text : engagement.uid);
        item.addProperty("CreatedAt", message.createdAt);
        if (message.messageType == TYPE_SYSTEM) {
            item.addProperty("SystemMessageType", message.systemMessageType);
            JsonObject values = new JsonObject();
            values.addProperty("Status", message.systemStatus);
            values.addProperty("PartnerUserUid", engagement.partnerUserUid);
            values.addProperty("PartnerUserName", engagement.partnerName);
            item.add("SystemMessageValues", values);
        }
        Attachment attachment = message.attachmentUid != null ? attachments.get(message.attachmentUid) : null;
        item.addProperty("HasAttachment", attachment != null);
        if (attachment != null) {
            item.addProperty("AttachmentDownloadURL", baseUrl() + "/files/" + attachment.uid);
            item.addProperty("AttachmentFilesize", attachment.fileSizeKb);
            item.addProperty("AttachmentType", attachment.attachmentType);
            item.addProperty("AttachmentMetadata", attachment.metadata);
            if (attachment.thumbnail != null) {
                item.addProperty("ThumbnailDownloadURL", baseUrl() + "/files/" + attachment.uid + "/thumbnail");
            }
        }
        return item;
    }

    /** A text (with an AttachmentUID when it carries an uploaded file) from the end user. */
    private void sendMessage(HttpExchange exchange, Engagement engagement, JsonObject body) throws IOException {
        JsonObject response = new JsonObject();
        if (engagement == null || !engagement.active) {
            response.addProperty("Message", "The engagement is closed");
            send(exchange, 200, response);
            return;
        }
        String attachmentUid = string(body, "AttachmentUID");
        if (attachmentUid != null && (!attachments.containsKey(attachmentUid) || attachments.get(attachmentUid).data == null)) {
            send(exchange, 400, null);
            return;
        }
        engagement.lastFullName = string(body, "FullName");
        Message message = new Message(TYPE_OWN, string(body, "Text"), null, attachmentUid, 0, null);
        engagement.messages.add(message);
        response.addProperty("MessageUid", message.uid);
        response.addProperty("Timestamp", message.createdAt);
        send(exchange, 200, response);
    }

    /** Marks the partner's messages up to (and with) the given uid delivered or read. */
    private void markAll(HttpExchange exchange, Engagement engagement, String lastUid, JsonObject body) throws IOException {
        if (engagement == null) {
            send(exchange, 404, null);
            return;
        }
        if (!engagement.active) {
            send(exchange, 406, null);
            return;
        }
        int status = body.get("Status").getAsInt();
        for (Message message : engagement.messages) {
            if (message.messageType != TYPE_OWN && message.deliveryStatus < status) {
                message.deliveryStatus = status;
            }
            if (message.uid.equals(lastUid)) {
                break;
            }
        }
        send(exchange, 200, new JsonObject());
    }

    private void typing(HttpExchange exchange, Engagement engagement) throws IOException {
        if (engagement == null || !engagement.active) {
            send(exchange, engagement == null ? 404 : 406, null);
            return;
        }
        engagement.typingSignals++;
        send(exchange, 200, new JsonObject());
    }

    /** Reserves an attachment and hands out the URLs its file and thumbnail are uploaded to. */
    private void announceAttachment(HttpExchange exchange, Engagement engagement, JsonObject body) throws IOException {
        if (engagement == null || !engagement.active) {
            send(exchange, engagement == null ? 404 : 406, null);
            return;
        }
        Attachment attachment = new Attachment(UUID.randomUUID().toString(), string(body, "AttachmentFilename"),
                body.get("AttachmentType").getAsInt(), string(body, "AttachmentMetadata"),
                body.get("AttachmentFileSize").getAsInt());
        attachments.put(attachment.uid, attachment);
        JsonObject response = new JsonObject();
        response.addProperty("AttachmentUID", attachment.uid);
        response.addProperty("AttachmentUploadURL", baseUrl() + "/files/" + attachment.uid);
        if (string(body, "ThumbnailFilename") != null) {
            response.addProperty("ThumbnailUploadURL", baseUrl() + "/files/" + attachment.uid + "/thumbnail");
        }
        send(exchange, 200, response);
    }

    /** The engagement's session: 2 (active) while open, 3 (finished) once ended, 0 when never opened. */
    private void threadStatus(HttpExchange exchange, Engagement engagement) throws IOException {
        JsonObject response = new JsonObject();
        response.addProperty("Status", engagement == null ? 0 : engagement.active ? 2 : 3);
        send(exchange, 200, response);
    }

    private void partnerUser(HttpExchange exchange, Engagement engagement) throws IOException {
        if (engagement == null) {
            send(exchange, 404, null);
            return;
        }
        JsonObject response = new JsonObject();
        response.addProperty("PartnerUserUid", engagement.partnerUserUid);
        send(exchange, 200, response);
    }

    private void wakeUp(HttpExchange exchange, Engagement engagement, JsonObject body) throws IOException {
        if (engagement == null) {
            send(exchange, 404, null);
            return;
        }
        wakeUps.add(new WakeUp(engagement.uid, string(body, "CallId"), body.get("CallType").getAsInt(),
                body.get("WakeUpType").getAsInt(), string(body, "UserId")));
        send(exchange, 204, null);
    }

    /** Creates a group, or renames a known one and sets its members; a group needs a name and a member. */
    private void saveGroup(HttpExchange exchange, String uid, JsonObject body, boolean create) throws IOException {
        if (!create && !groups.containsKey(uid)) {
            send(exchange, 404, null);
            return;
        }
        String name = string(body, "Name");
        List<String> members = new ArrayList<>();
        if (body.has("Members")) {
            for (JsonElement member : body.getAsJsonArray("Members")) {
                members.add(member.getAsString());
            }
        }
        if (name == null || name.trim().isEmpty() || members.isEmpty()) {
            send(exchange, 400, null);
            return;
        }
        groups.put(uid, new Group(uid, name, members));
        JsonObject response = new JsonObject();
        response.addProperty("GroupUid", uid);
        send(exchange, 200, response);
    }

    /**
     * groups/{uid}: GET reads it, PUT renames it and sets its members, DELETE deletes it;
     * groups/{uid}/leave (POST) takes a member out, /silenced (PUT) sets the flag, /photo (PUT) stores the picture.
     */
    private void groupAction(HttpExchange exchange, String method, String[] parts) throws IOException {
        Group group = groups.get(parts[0]);
        String action = parts.length > 1 ? parts[1] : "";
        if (action.isEmpty() && method.equals("PUT")) {
            saveGroup(exchange, parts[0], body(exchange), false);
            return;
        }
        if (group == null) {
            send(exchange, 404, null);
            return;
        }
        JsonObject done = new JsonObject();
        done.addProperty("GroupUid", group.uid);
        if (action.isEmpty() && method.equals("GET")) {
            JsonObject response = new JsonObject();
            response.addProperty("GroupUid", group.uid);
            response.addProperty("Name", group.name);
            response.addProperty("OwnerUserUid", group.owner);
            response.addProperty("Silenced", group.silenced);
            response.addProperty("PhotoVersion", String.valueOf(group.photoVersion));
            com.google.gson.JsonArray members = new com.google.gson.JsonArray();
            for (String member : group.members) {
                JsonObject user = user(member);
                members.add(user != null ? user : unknownUser(member));
            }
            response.add("Members", members);
            send(exchange, 200, response);
        } else if (action.isEmpty() && method.equals("DELETE")) {
            groups.remove(group.uid);
            send(exchange, 200, done);
        } else if (action.equals("leave") && method.equals("POST")) {
            String member = string(body(exchange), "UserUid");
            List<String> members = new ArrayList<>(group.members);
            if (!members.remove(member)) {
                send(exchange, 409, null);
                return;
            }
            group.members = members;
            send(exchange, 200, done);
        } else if (action.equals("silenced") && method.equals("PUT")) {
            group.silenced = body(exchange).get("Silenced").getAsBoolean();
            send(exchange, 200, done);
        } else if (action.equals("photo") && method.equals("PUT")) {
            byte[] photo = readAll(exchange.getRequestBody());
            if (photo.length == 0) {
                send(exchange, 400, null);
                return;
            }
            group.photo = photo;
            group.photoVersion++;
            send(exchange, 200, done);
        } else {
            send(exchange, 404, null);
        }
    }

    /** A registered user or a chat partner, or null when the server does not know the uid. */
    private JsonObject user(String uid) {
        String name = users.get(uid);
        if (name == null) {
            for (Engagement engagement : engagements.values()) {
                if (engagement.partnerUserUid.equals(uid)) {
                    name = engagement.partnerName;
                }
            }
        }
        if (name == null) {
            return null;
        }
        JsonObject user = new JsonObject();
        user.addProperty("UserUid", uid);
        user.addProperty("Name", name);
        user.addProperty("Registered", true);
        return user;
    }

    private static JsonObject unknownUser(String uid) {
        JsonObject user = new JsonObject();
        user.addProperty("UserUid", uid);
        user.addProperty("Name", uid);
        user.addProperty("Registered", false);
        return user;
    }

    /** PUT stores a file (or its thumbnail) at an upload URL handed out; GET gives it back. */
    private void files(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().substring("/files/".length()).split("/");
        Attachment attachment = attachments.get(parts[0]);
        boolean thumbnail = parts.length > 1 && parts[1].equals("thumbnail");
        if (attachment == null) {
            send(exchange, 404, null);
        } else if (exchange.getRequestMethod().equals("PUT")) {
            byte[] data = readAll(exchange.getRequestBody());
            if (thumbnail) {
                attachment.thumbnail = data;
            } else {
                attachment.data = data;
            }
            send(exchange, 200, null);
        } else if (attachment.expired) {
            send(exchange, 410, null);
        } else {
            byte[] data = thumbnail ? attachment.thumbnail : attachment.data;
            if (data == null) {
                send(exchange, 404, null);
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        }
    }

    // ---- helpers ----

    private static JsonObject fileNameJson(String fileName) {
        JsonObject json = new JsonObject();
        json.addProperty("FileName", fileName);
        return json;
    }

    private static final java.util.concurrent.atomic.AtomicLong lastCreationTime = new java.util.concurrent.atomic.AtomicLong();

    /** The server's log keeps its messages in order: each is created at least a millisecond after the one before. */
    private static long nextCreationTime() {
        return lastCreationTime.updateAndGet(last -> Math.max(System.currentTimeMillis(), last + 1));
    }

    private static String timestamp(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    private static String header(HttpExchange exchange, String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null ? "" : value;
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private JsonObject body(HttpExchange exchange) throws IOException {
        String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        JsonObject body = gson.fromJson(text, JsonObject.class);
        return body == null ? new JsonObject() : body;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        if (body != null) {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }
}
