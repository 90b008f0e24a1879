package com.galnonix.oip.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the main API server (server_url) and the user-account API (ums_server_url), in
 * memory: device sessions, SMS registration, user accounts and profiles with the three-step photo
 * upload, channels with their engagements, campaigns, point buckets and levels, the user's point
 * summary, follow and access lists, engagement activation and delivery, tags, push topics, events and analytics. Requests under
 * /api/h and /api/o must carry "time|md5(time + registration key)" in Authorization; all others the
 * session's AuthToken; every request the tenant in X-Tenant. Errors answer {"ErrorCode", "Cause"}.
 */
public final class MainApiStubServer {
    private static final Gson GSON = new Gson();

    /** A point bucket: per-user available (current) and obtained (total) points, and its levels. */
    public static final class Bucket {
        final String uid;
        final String name;
        final JsonArray levels = new JsonArray();
        final Map<String, long[]> pointsByUser = new HashMap<>();
        final Map<String, String> oldestPointsByUser = new HashMap<>();   // day of the oldest points held
        Integer maxPointAge;
        int remindInterval;
        String lostMessage;

        Bucket(String uid, String name) {
            this.uid = uid;
            this.name = name;
        }

        public Bucket level(String uid, String name, int pointsNeeded, String achievedMessage) {
            JsonObject level = new JsonObject();
            level.addProperty("PointLevelUID", uid);
            level.addProperty("PointLevelName", name);
            level.addProperty("PointsNeeded", pointsNeeded);
            level.addProperty("PointBucketUID", this.uid);
            JsonObject properties = new JsonObject();
            properties.addProperty("LevelAchievedMessage", achievedMessage);
            level.add("Properties", properties);
            levels.add(level);
            return this;
        }

        /** Points last maxPointAge days; the user is told remindInterval days before they go. */
        public Bucket expiring(int maxPointAge, int remindInterval, String lostMessage) {
            this.maxPointAge = maxPointAge;
            this.remindInterval = remindInterval;
            this.lostMessage = lostMessage;
            return this;
        }

        void earned(String user) {
            if (pointsByUser.get(user)[0] > 0) {
                oldestPointsByUser.putIfAbsent(user, new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()));
            } else {
                oldestPointsByUser.remove(user);
            }
        }
    }

    private final String tenant;
    private final String applicationUid;
    private final String registrationKey;
    private HttpServer server;
    private String baseUrl;

    private final Map<String, JsonObject> users = new LinkedHashMap<>();          // user uid -> account
    private final Map<String, String> sessions = new HashMap<>();                 // auth token -> user uid
    private final Map<String, String> smsCodes = new HashMap<>();                 // phone -> code
    private final Set<String> bannedUsers = new LinkedHashSet<>();
    private final Map<String, String> emailTokens = new LinkedHashMap<>();              // activation or reset token -> user uid
    private final Set<String> expiredApplications = new LinkedHashSet<>();
    private final Map<String, JsonObject> channels = new LinkedHashMap<>();
    private final Map<String, JsonObject> engagements = new LinkedHashMap<>();
    private final Map<String, JsonObject> campaigns = new LinkedHashMap<>();
    private final Map<String, Bucket> buckets = new LinkedHashMap<>();
    private final Map<String, Set<String>> following = new HashMap<>();          // user -> channel uids
    private final Map<String, Set<String>> access = new HashMap<>();             // user -> unlocked channels
    private final Map<String, Map<String, Integer>> activations = new HashMap<>(); // user -> engagement -> count
    private final Map<String, Set<String>> delivered = new HashMap<>();
    private final List<JsonObject> tags = new ArrayList<>();
    private final Map<String, Long> topicSequence = new LinkedHashMap<>();
    private final List<String> events = new ArrayList<>();
    private final List<String> analytics = new ArrayList<>();
    private final Map<String, byte[]> storage = new HashMap<>();                 // storage uid -> bytes
    private final Random random = new Random();
    private final Set<String> autoFollowChannels = new LinkedHashSet<>();

    public MainApiStubServer(String tenant, String applicationUid, String registrationKey) {
        this.tenant = tenant;
        this.applicationUid = applicationUid;
        this.registrationKey = registrationKey;
    }

    /** Starts on 127.0.0.1 and a free port; returns the base URL (no trailing slash). */
    public String start() throws IOException {
        return start(0);
    }

    /** Starts on 127.0.0.1 and the given port (the one server_url names, for the start command). */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        return baseUrl;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    // ---- data the tests set up and read back ----

    public synchronized String addUser(String phone, String name) {
        String uid = UUID.randomUUID().toString();
        JsonObject user = new JsonObject();
        user.addProperty("UserUID", uid);
        user.addProperty("PhoneNumber", phone);
        user.addProperty("PersonName", name);
        user.addProperty("Secret", UUID.randomUUID().toString());
        users.put(uid, user);
        return uid;
    }

    public synchronized String secretOf(String userUid) {
        return users.get(userUid).get("Secret").getAsString();
    }

    public synchronized JsonObject user(String userUid) {
        return users.get(userUid);
    }

    public synchronized void ban(String userUid) {
        bannedUsers.add(userUid);
    }

    public synchronized void expireApplication(String appUid) {
        expiredApplications.add(appUid);
    }

    /** Forgets every session, as when the server restarts: the next call answers 401. */
    public synchronized void dropSessions() {
        sessions.clear();
    }

    public synchronized String smsCodeSentTo(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized JsonObject addChannel(String uid, String name, boolean hot) {
        JsonObject channel = new JsonObject();
        channel.addProperty("ChannelUID", uid);
        channel.addProperty("ChannelName", name);
        channel.addProperty("IconURL", baseUrl + "/img/" + uid + ".png");
        channel.addProperty("BannerURL", baseUrl + "/img/" + uid + "-banner.png");
        channel.addProperty("IsTop", hot);
        channel.addProperty("IsCarriers", false);
        channel.addProperty("MinimumAge", 0);
        channel.addProperty("CreatedAt", utc(new Date(System.currentTimeMillis() - channels.size() * 1000L)));
        channel.addProperty("ContentUpdatedAt", utc(new Date()));
        channel.addProperty("Tags", "");
        channel.addProperty("IsLocked", false);
        channel.addProperty("ChannelType", 0);
        JsonObject properties = new JsonObject();
        properties.addProperty("Description", name + " channel");
        properties.addProperty("WelcomeMessage", "Welcome to " + name);
        channel.add("Properties", properties);
        channels.put(uid, channel);
        return channel;
    }

    public synchronized void lockChannel(String channelUid, String accessCode) {
        channels.get(channelUid).addProperty("IsLocked", true);
        channels.get(channelUid).addProperty("AccessCode", accessCode);
    }

    public synchronized void setAutoFollow(String channelUid) {
        autoFollowChannels.add(channelUid);
    }

    public synchronized void follow(String userUid, String channelUid) {
        following.computeIfAbsent(userUid, k -> new LinkedHashSet<>()).add(channelUid);
    }

    /** The user unfollows on another device. */
    public synchronized void unfollow(String userUid, String channelUid) {
        following.getOrDefault(userUid, new LinkedHashSet<>()).remove(channelUid);
    }

    public synchronized boolean isFollowing(String userUid, String channelUid) {
        return following.getOrDefault(userUid, new LinkedHashSet<>()).contains(channelUid);
    }

    public synchronized Bucket addBucket(String uid, String name) {
        Bucket bucket = new Bucket(uid, name);
        buckets.put(uid, bucket);
        return bucket;
    }

    public synchronized void setPoints(String userUid, String bucketUid, long available, long obtained) {
        buckets.get(bucketUid).pointsByUser.put(userUid, new long[]{available, obtained});
        buckets.get(bucketUid).earned(userUid);
    }

    public synchronized long[] points(String userUid, String bucketUid) {
        return buckets.get(bucketUid).pointsByUser.getOrDefault(userUid, new long[]{0, 0});
    }

    /** An engagement of a channel; type is the server name (promotion, coupon, chat, action ...). */
    public synchronized JsonObject addEngagement(String uid, String channelUid, String type, String name) {
        JsonObject engagement = new JsonObject();
        engagement.addProperty("EngagementUID", uid);
        engagement.addProperty("ChannelUID", channelUid);
        engagement.addProperty("EngagementType", type);
        engagement.addProperty("EngagementName", name);
        engagement.addProperty("EngagementDescription", name + " description");
        engagement.addProperty("StartsAt", utc(new Date(System.currentTimeMillis() - 3600_000L)));
        engagement.addProperty("EndsAt", utc(new Date(System.currentTimeMillis() + 30L * 24 * 3600_000L)));
        engagement.addProperty("UpdatedAt", utc(new Date()));
        engagement.addProperty("PerUserActivationsAllowed", 1);
        engagement.addProperty("PointValue", 0);
        engagement.add("Properties", new JsonObject());
        engagements.put(uid, engagement);
        return engagement;
    }

    public synchronized JsonObject addCampaign(String uid, String channelUid, String name, String type, String bucketUid) {
        JsonObject campaign = new JsonObject();
        campaign.addProperty("CampaignUID", uid);
        campaign.addProperty("ChannelUID", channelUid);
        campaign.addProperty("CampaignName", name);
        campaign.addProperty("CampaignType", type);
        campaign.addProperty("PointBucketUID", bucketUid);
        campaign.addProperty("StartsAt", utc(new Date(System.currentTimeMillis() - 3600_000L)));
        campaign.addProperty("EndsAt", utc(new Date(System.currentTimeMillis() + 30L * 24 * 3600_000L)));
        JsonObject properties = new JsonObject();
        properties.addProperty("WelcomeMessage", "Welcome to " + name);
        campaign.add("Properties", properties);
        campaigns.put(uid, campaign);
        return campaign;
    }

    public synchronized void addTag(String code, String name, int order, String groupCode, String groupName, int groupOrder) {
        JsonObject tag = new JsonObject();
        tag.addProperty("TagCode", code);
        tag.addProperty("TagName", name);
        tag.addProperty("TagOrderIndex", order);
        tag.addProperty("TagGroupCode", groupCode);
        tag.addProperty("TagGroupName", groupName);
        tag.addProperty("TagGroupOrderIndex", groupOrder);
        tags.add(tag);
    }

    public synchronized void setTopicSequence(String topic, long sequence) {
        topicSequence.put(topic, sequence);
    }

    public synchronized int activationsOf(String userUid, String engagementUid) {
        return activations.getOrDefault(userUid, new HashMap<>()).getOrDefault(engagementUid, 0);
    }

    public synchronized Set<String> deliveredTo(String userUid) {
        return delivered.getOrDefault(userUid, new LinkedHashSet<>());
    }

    public synchronized List<String> events() {
        return new ArrayList<>(events);
    }

    public synchronized List<String> analytics() {
        return new ArrayList<>(analytics);
    }

    public synchronized byte[] stored(String storageUid) {
        return storage.get(storageUid);
    }

    // ---- HTTP ----

    private static final class ApiError extends Exception {
        final int status;
        final int code;

        ApiError(int status, int code, String cause) {
            super(cause);
            this.status = status;
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath();
        String query = exchange.getRequestURI().getRawQuery();
        byte[] body = readAll(exchange.getRequestBody());
        int status = 200;
        String answer;
        try {
            Object result;
            synchronized (this) {
                result = route(exchange.getRequestMethod(), path, params(query), body, exchange);
            }
            answer = result == null ? "" : (result instanceof String ? (String) result : GSON.toJson(result));
        } catch (ApiError error) {
            status = error.status;
            JsonObject json = new JsonObject();
            json.addProperty("ErrorCode", error.code);
            json.addProperty("Cause", error.getMessage());
            answer = json.toString();
        } catch (RuntimeException error) {
            status = 400;
            JsonObject json = new JsonObject();
            json.addProperty("ErrorCode", 1);
            json.addProperty("Cause", String.valueOf(error));
            answer = json.toString();
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    private Object route(String method, String path, Map<String, String> query, byte[] raw, HttpExchange exchange) throws ApiError {
        if (path.startsWith("/upload/")) {
            String uid = path.substring("/upload/".length());
            if (!storage.containsKey(uid)) throw new ApiError(404, 404, "No such upload");
            storage.put(uid, raw);
            return null;
        }
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (!tenant.equals(exchange.getRequestHeaders().getFirst("X-Tenant"))) {
            throw new ApiError(400, 2, "Unknown tenant");
        }
        JsonObject body = raw.length == 0 ? new JsonObject() : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
        if (path.startsWith("/api/h/") || path.startsWith("/api/o/")) {
            checkSignature(header);
            return open(path, body);
        }
        String user = sessions.get(header);
        if (user == null) throw new ApiError(401, 401, "No session");
        if (bannedUsers.contains(user)) throw new ApiError(403, 212, "Banned");
        return authorized(method, path, query, body, user);
    }

    private void checkSignature(String header) throws ApiError {
        if (header == null || header.indexOf('|') < 0) throw new ApiError(401, 3, "Missing signature");
        String time = header.substring(0, header.indexOf('|'));
        if (!md5(time + registrationKey).equals(header.substring(header.indexOf('|') + 1))) {
            throw new ApiError(401, 3, "Bad signature");
        }
        try {
            long sent = utcFormat().parse(time).getTime();
            if (Math.abs(System.currentTimeMillis() - sent) > 10 * 60_000L) throw new ApiError(401, 3, "Stale signature");
        } catch (java.text.ParseException e) {
            throw new ApiError(401, 3, "Bad signature time");
        }
    }

    private Object open(String path, JsonObject body) throws ApiError {
        switch (path) {
            case "/api/h/createDeviceSession": {
                if (expiredApplications.contains(text(body, "ApplicationUID"))) throw new ApiError(400, 70, "Update required");
                JsonObject user = userByPhone(text(body, "MDN"));
                if (user == null || !text(body, "EndUserSecret").equals(user.get("Secret").getAsString())) {
                    throw new ApiError(401, 4, "Unknown user");
                }
                String uid = user.get("UserUID").getAsString();
                if (bannedUsers.contains(uid)) throw new ApiError(403, 212, "Banned");
                user.addProperty("DeviceID", text(body, "DeviceID"));
                if (body.has("PushToken")) user.addProperty("PushToken", text(body, "PushToken"));
                String token = UUID.randomUUID().toString();
                sessions.put(token, uid);
                JsonObject answer = new JsonObject();
                answer.addProperty("AuthToken", token);
                answer.addProperty("EndUserUID", uid);
                return answer;
            }
            case "/api/h/register/requestSmsValidationCode":
                requireApp(body);
                smsCodes.put(text(body, "MDN"), String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000)));
                return null;
            case "/api/o/register/sms/request":
                requireApp(body);
                smsCodes.put(text(body, "PhoneNumber"), String.format(Locale.ROOT, "%06d", random.nextInt(1_000_000)));
                return null;
            case "/api/h/register/confirmSmsValidationCode":
                return confirm(text(body, "MDN"), text(body, "Code"), text(body, "EndUserName"));
            case "/api/o/register/sms/confirm":
                return confirm(text(body, "PhoneNumber"), text(body, "Token"), text(body, "PersonName"));
            case "/api/h/register/new": {
                String uid = addUser(null, text(body, "EndUserName"));
                JsonObject answer = new JsonObject();
                answer.addProperty("EndUserUID", uid);
                answer.addProperty("MDN", uid);
                users.get(uid).addProperty("PhoneNumber", uid);
                answer.addProperty("Secret", secretOf(uid));
                return answer;
            }
            case "/api/o/register/external": {
                String token = text(body, "Token");
                if (token == null || token.isEmpty()) throw new ApiError(400, 5, "No token");
                String externalId = body.get("LoginType").getAsInt() + ":" + md5(token);
                JsonObject user = null;
                for (JsonObject candidate : users.values()) {
                    if (externalId.equals(text(candidate, "ExternalID"))) user = candidate;
                }
                if (user == null) {
                    user = users.get(addUser(externalId, "User " + externalId.substring(2, 8)));
                    user.addProperty("ExternalID", externalId);
                }
                if (bannedUsers.contains(text(user, "UserUID"))) throw new ApiError(403, 310, "Banned");
                return validation(user);
            }
            case "/api/o/session/login/password/validate": {
                requireApp(body);
                for (JsonObject user : users.values()) {
                    if (text(body, "EmailAddress").equalsIgnoreCase(String.valueOf(text(user, "EmailAddress")))) {
                        if (!text(body, "Password").equals(text(user, "Password"))) throw new ApiError(401, 6, "Wrong password");
                        if (emailTokens.containsValue(text(user, "UserUID")) && text(user, "PhoneNumber") == null) {
                            throw new ApiError(401, 200, "Waiting for confirmation");
                        }
                        if (bannedUsers.contains(text(user, "UserUID"))) throw new ApiError(403, 310, "Banned");
                        return validation(user);
                    }
                }
                throw new ApiError(404, 7, "Unknown e-mail address");
            }
            case "/api/o/register/email/request": {
                requireApp(body);
                if (userByEmail(text(body, "EmailAddress")) != null) throw new ApiError(409, 400, "E-mail address taken");
                String uid = addUser(null, text(body, "PersonName"));
                users.get(uid).addProperty("EmailAddress", text(body, "EmailAddress"));
                users.get(uid).addProperty("Password", text(body, "Password"));
                users.get(uid).addProperty("DeviceID", text(body, "DeviceID"));
                emailTokens.put(UUID.randomUUID().toString(), uid);
                return null;
            }
            case "/api/o/register/email/confirm": {
                String uid = emailTokens.remove(text(body, "Token"));
                if (uid == null || text(users.get(uid), "PhoneNumber") != null) throw new ApiError(404, 404, "Unknown activation");
                users.get(uid).addProperty("PhoneNumber", uid);
                return null;
            }
            case "/api/o/account/password/reset": {
                JsonObject user = userByEmail(text(body, "EmailAddress"));
                if (user == null) throw new ApiError(404, 7, "Unknown e-mail address");
                emailTokens.put(UUID.randomUUID().toString(), text(user, "UserUID"));
                return null;
            }
            case "/api/o/account/password/set": {
                String uid = emailTokens.get(text(body, "Token"));
                if (uid == null || text(users.get(uid), "PhoneNumber") == null) throw new ApiError(400, 201, "Unknown reset token");
                emailTokens.remove(text(body, "Token"));
                users.get(uid).addProperty("Password", text(body, "Password"));
                return null;
            }
            default:
                throw new ApiError(404, 404, "No such endpoint " + path);
        }
    }

    /** A user account with an e-mail login (the password login's test data). */
    public synchronized String addEmailUser(String email, String password, String name) {
        String uid = addUser(null, name);
        users.get(uid).addProperty("EmailAddress", email);
        users.get(uid).addProperty("Password", password);
        users.get(uid).addProperty("PhoneNumber", uid);
        return uid;
    }

    /** The token of the last activation or reset mail sent to this address (what its link carries). */
    public synchronized String emailTokenSentTo(String email) {
        JsonObject user = userByEmail(email);
        String token = null;
        for (Map.Entry<String, String> entry : emailTokens.entrySet()) {
            if (user != null && entry.getValue().equals(text(user, "UserUID"))) token = entry.getKey();
        }
        return token;
    }

    private JsonObject userByEmail(String email) {
        for (JsonObject user : users.values()) {
            if (email != null && email.equalsIgnoreCase(String.valueOf(text(user, "EmailAddress")))) return user;
        }
        return null;
    }

    private JsonObject validation(JsonObject user) {
        JsonObject answer = new JsonObject();
        answer.addProperty("UserUID", text(user, "UserUID"));
        answer.addProperty("PersonName", text(user, "PersonName"));
        answer.addProperty("UserSecret", text(user, "Secret"));
        answer.addProperty("ExternalID", text(user, "PhoneNumber"));
        return answer;
    }

    private void requireApp(JsonObject body) throws ApiError {
        if (body.has("ApplicationUID") && !applicationUid.equals(text(body, "ApplicationUID"))) {
            throw new ApiError(400, 8, "Unknown application");
        }
    }

    private JsonObject confirm(String phone, String code, String name) throws ApiError {
        if (code == null || !code.equals(smsCodes.get(phone))) throw new ApiError(400, 9, "Wrong code");
        smsCodes.remove(phone);
        JsonObject user = userByPhone(phone);
        if (user == null) user = users.get(addUser(phone, name));
        JsonObject answer = new JsonObject();
        answer.addProperty("Secret", text(user, "Secret"));
        JsonObject account = new JsonObject();
        account.addProperty("UserUID", text(user, "UserUID"));
        account.addProperty("PersonName", text(user, "PersonName"));
        account.addProperty("PhoneNumber", phone);
        account.addProperty("ExternalID", phone);
        answer.add("User", account);
        return answer;
    }

    private JsonObject userByPhone(String phone) {
        for (JsonObject user : users.values()) {
            if (phone != null && phone.equals(text(user, "PhoneNumber"))) return user;
        }
        return null;
    }

    private static final Pattern CHANNEL = Pattern.compile("/api/u/channel/([^/]+)(/follow|/unfollow|/accessList/register|/geolocation)?");
    private static final Pattern FETCH_CHANNEL = Pattern.compile("/api/u/fetchChannel/([^/]+)(?:/(engagement|campaign)/([^/]+))?");
    private static final Pattern ENGAGEMENT = Pattern.compile("/api/u/engagement/([^/]+)/(activate|followAndActivate)");

    private Object authorized(String method, String path, Map<String, String> query, JsonObject body, String user) throws ApiError {
        Matcher m;
        if (path.equals("/api/u/fetch")) {
            return sync(user, query.get("ModifiedSince"), null);
        }
        if ((m = FETCH_CHANNEL.matcher(path)).matches()) {
            JsonObject channel = channel(m.group(1));
            if (m.group(2) == null) return sync(user, query.get("ModifiedSince"), channel);
            JsonObject answer = new JsonObject();
            answer.add("PointSummary", pointSummary(user));
            if (m.group(2).equals("engagement")) answer.add("EngagementDetails", engagementOf(user, engagement(m.group(3))));
            else answer.add("CampaignDetails", campaignOf(user, campaign(m.group(3))));
            return answer;
        }
        if (path.equals("/api/u/fetchBroadcast")) {
            JsonObject answer = new JsonObject();
            answer.add("PointSummary", pointSummary(user));
            answer.add("Broadcasted", broadcasted(user));
            return answer;
        }
        if (path.equals("/api/u/pointSummary")) {
            // the user's points over all buckets, in a bucket's form
            long[] total = {0, 0};
            for (Bucket bucket : buckets.values()) {
                long[] points = bucket.pointsByUser.getOrDefault(user, new long[]{0, 0});
                total[0] += points[0];
                total[1] += points[1];
            }
            JsonObject summary = new JsonObject();
            summary.addProperty("TotalAvailable", total[0]);
            summary.addProperty("TotalObtained", total[1]);
            summary.addProperty("PointsUpdatedAt", utc(new Date()));
            return summary;
        }
        if (path.equals("/api/u/channel")) return catalogue(user, query);
        if (path.equals("/api/u/channel/autofollow")) {
            JsonArray uids = new JsonArray();
            for (String uid : autoFollowChannels) {
                if (!isFollowing(user, uid)) {
                    follow(user, uid);
                    uids.add(uid);
                }
            }
            return data(uids);
        }
        if ((m = CHANNEL.matcher(path)).matches()) {
            JsonObject channel = channel(m.group(1));
            String uid = m.group(1);
            String action = m.group(2);
            if (action == null) return channelOf(user, channel, false);
            switch (action) {
                case "/follow":
                    requireAccess(user, channel);
                    follow(user, uid);
                    return null;
                case "/unfollow":
                    following.getOrDefault(user, new LinkedHashSet<>()).remove(uid);
                    return null;
                case "/accessList/register":
                    if (!text(body, "AccessCode").equals(text(channel, "AccessCode"))) throw new ApiError(400, 600, "Unknown purchase");
                    access.computeIfAbsent(user, k -> new LinkedHashSet<>()).add(uid);
                    return null;
                default: {
                    JsonArray locations = channel.has("GeolocationList") ? channel.getAsJsonArray("GeolocationList") : new JsonArray();
                    return data(locations);
                }
            }
        }
        if ((m = ENGAGEMENT.matcher(path)).matches()) {
            JsonObject engagement = engagement(m.group(1));
            String channelUid = text(engagement, "ChannelUID");
            if (m.group(2).equals("followAndActivate")) {
                requireAccess(user, channel(channelUid));
                follow(user, channelUid);
            } else if (!isFollowing(user, channelUid) && !engagement.has("IsBroadcasted")) {
                throw new ApiError(400, 300, "Channel not followed");
            }
            return activate(user, engagement);
        }
        switch (path) {
            case "/api/u/engagement/activate": {
                JsonArray results = new JsonArray();
                for (JsonElement uid : body.getAsJsonArray("EngagementUIDs")) {
                    JsonObject result = new JsonObject();
                    result.addProperty("EngagementUID", uid.getAsString());
                    // Result (the activation's answer) only for an activated engagement
                    try {
                        result.add("Result", activate(user, engagement(uid.getAsString())));
                    } catch (ApiError error) {
                        result.addProperty("ErrorCode", error.code);
                    }
                    results.add(result);
                }
                JsonObject answer = new JsonObject();
                answer.add("Results", results);
                return answer;
            }
            case "/api/u/engagement/delivery":
                for (JsonElement uid : body.getAsJsonArray("EngagementUIDs")) {
                    engagement(uid.getAsString());
                    delivered.computeIfAbsent(user, k -> new LinkedHashSet<>()).add(uid.getAsString());
                }
                return null;
            case "/api/u/engagement": {
                JsonArray list = new JsonArray();
                for (JsonElement uid : body.getAsJsonArray("EngagementUID")) list.add(engagementOf(user, engagement(uid.getAsString())));
                JsonObject answer = new JsonObject();
                answer.add("Engagements", list);
                return answer;
            }
            case "/api/u/tag": {
                JsonArray list = new JsonArray();
                tags.forEach(list::add);
                return data(list);
            }
            case "/api/u/topic": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, Long> topic : topicSequence.entrySet()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("TopicID", topic.getKey());
                    item.addProperty("LastSentSequenceNumber", topic.getValue());
                    list.add(item);
                }
                return data(list);
            }
            case "/api/u/analytics/action":
                analytics.add(text(body, "ActionInfoCode") + ":" + text(body, "ChannelUID") + ":" + text(body, "EngagementUID"));
                return null;
            case "/api/u/user/profile/read": {
                JsonObject account = users.get(user);
                JsonObject answer = new JsonObject();
                for (String key : new String[]{"PersonName", "EmailAddress", "Gender", "DateOfBirth", "Locale", "ProfilePhotoURL"}) {
                    if (account.has(key)) answer.add(key, account.get(key));
                }
                return answer;
            }
            case "/api/u/user/profile/update": {
                JsonObject account = users.get(user);
                for (String key : new String[]{"PersonName", "Gender", "DateOfBirth", "ProfilePhotoURL"}) {
                    if (body.has(key)) account.add(key, body.get(key));
                }
                return null;
            }
            case "/api/u/storageObject": {
                if (text(body, "FileName") == null) throw new ApiError(400, 10, "No file name");
                String uid = UUID.randomUUID().toString();
                storage.put(uid, new byte[0]);
                JsonObject answer = new JsonObject();
                answer.addProperty("UID", uid);
                answer.addProperty("UploadURL", baseUrl + "/upload/" + uid);
                return answer;
            }
            case "/api/u/storageObject/uploaded": {
                String uid = text(body, "StorageObjectUID");
                byte[] bytes = storage.get(uid);
                if (bytes == null || bytes.length != body.get("ObjectSize").getAsInt()) throw new ApiError(400, 11, "Upload incomplete");
                JsonObject answer = new JsonObject();
                answer.addProperty("URL", baseUrl + "/files/" + uid);
                return answer;
            }
            default:
                break;
        }
        if (path.startsWith("/api/u/event/")) {
            events.add(path.substring("/api/u/event/".length()) + ":" + text(body, "ChannelUid"));
            return null;
        }
        if (path.startsWith("/api/u/pointBucket/") && path.endsWith("/howToEarn")) {
            String bucketUid = path.substring("/api/u/pointBucket/".length(), path.length() - "/howToEarn".length());
            if (!buckets.containsKey(bucketUid)) throw new ApiError(404, 404, "No such bucket");
            JsonArray own = new JsonArray();
            JsonArray broadcast = new JsonArray();
            JsonArray channelList = new JsonArray();
            for (JsonObject engagement : engagements.values()) {
                if (!bucketUid.equals(text(engagement, "PointBucketUID")) || engagement.get("PointValue").getAsInt() <= 0) continue;
                if (engagement.has("IsBroadcasted") && engagement.get("IsBroadcasted").getAsBoolean()) broadcast.add(engagementOf(user, engagement));
                else if (isFollowing(user, text(engagement, "ChannelUID"))) own.add(engagementOf(user, engagement));
                else channelList.add(channelOf(user, channels.get(text(engagement, "ChannelUID")), false));
            }
            JsonObject answer = new JsonObject();
            answer.add("Engagements", own);
            answer.add("BroadcastEngagements", broadcast);
            answer.add("Channels", channelList);
            return answer;
        }
        throw new ApiError(404, 404, "No such endpoint " + method + " " + path);
    }

    private void requireAccess(String user, JsonObject channel) throws ApiError {
        if (channel.get("IsLocked").getAsBoolean() && !access.getOrDefault(user, new LinkedHashSet<>()).contains(text(channel, "ChannelUID"))) {
            throw new ApiError(400, 601, "Channel is locked");
        }
    }

    private JsonObject activate(String user, JsonObject engagement) throws ApiError {
        String uid = text(engagement, "EngagementUID");
        Map<String, Integer> counts = activations.computeIfAbsent(user, k -> new HashMap<>());
        int allowed = engagement.get("PerUserActivationsAllowed").getAsInt();
        if (allowed >= 0 && counts.getOrDefault(uid, 0) >= allowed) throw new ApiError(400, 302, "No activations left");
        int value = engagement.get("PointValue").getAsInt();
        String bucketUid = text(engagement, "PointBucketUID");
        if (bucketUid != null && buckets.containsKey(bucketUid)) {
            long[] points = buckets.get(bucketUid).pointsByUser.computeIfAbsent(user, k -> new long[]{0, 0});
            if (points[0] + value < 0) throw new ApiError(400, 304, "Not enough points");
            points[0] += value;
            if (value > 0) points[1] += value;
            buckets.get(bucketUid).earned(user);
        }
        counts.merge(uid, 1, Integer::sum);
        JsonObject answer = new JsonObject();
        answer.addProperty("PointBucketUID", bucketUid);
        answer.addProperty("PointValue", value);
        JsonObject properties = engagement.getAsJsonObject("Properties");
        answer.addProperty("RedeemMessage", properties.has("RedeemMessage") ? properties.get("RedeemMessage").getAsString() : null);
        return answer;
    }

    private JsonObject sync(String user, String modifiedSince, JsonObject single) {
        Date since = null;
        if (modifiedSince != null) {
            try {
                since = utcFormat().parse(modifiedSince);
            } catch (java.text.ParseException ignored) {
                since = null;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("CurrentTime", utc(new Date()));
        JsonArray followed = new JsonArray();
        for (String uid : following.getOrDefault(user, new LinkedHashSet<>())) {
            JsonObject channel = channels.get(uid);
            if (single == null && (since == null || !updatedBefore(channel, since))) followed.add(channelOf(user, channel, true));
        }
        answer.add("ChannelsFollowed", followed);
        answer.add("Broadcasted", broadcasted(user));
        answer.add("PointSummary", pointSummary(user));
        if (single != null) answer.add("ChannelDetails", channelOf(user, single, true));
        return answer;
    }

    private static boolean updatedBefore(JsonObject channel, Date since) {
        try {
            return utcFormat().parse(text(channel, "ContentUpdatedAt")).before(since);
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    private JsonArray broadcasted(String user) {
        JsonArray list = new JsonArray();
        for (JsonObject engagement : engagements.values()) {
            if (engagement.has("IsBroadcasted") && engagement.get("IsBroadcasted").getAsBoolean()
                    && !isFollowing(user, text(engagement, "ChannelUID"))) {
                JsonObject item = engagementOf(user, engagement);
                JsonObject channel = channels.get(text(engagement, "ChannelUID"));
                item.addProperty("ChannelName", text(channel, "ChannelName"));
                item.addProperty("ChannelIconURL", text(channel, "IconURL"));
                list.add(item);
            }
        }
        return list;
    }

    private JsonArray pointSummary(String user) {
        JsonArray list = new JsonArray();
        for (Bucket bucket : buckets.values()) {
            long[] points = bucket.pointsByUser.getOrDefault(user, new long[]{0, 0});
            JsonObject item = new JsonObject();
            item.addProperty("PointBucketUID", bucket.uid);
            item.addProperty("PointBucketName", bucket.name);
            item.addProperty("TotalAvailable", points[0]);
            item.addProperty("TotalObtained", points[1]);
            item.addProperty("PointsUpdatedAt", utc(new Date()));
            item.add("Levels", bucket.levels);
            if (bucket.maxPointAge != null) {
                item.addProperty("MaxPointAge", bucket.maxPointAge);
                item.addProperty("OldestAvailablePointsAt", bucket.oldestPointsByUser.get(user));
                JsonObject properties = new JsonObject();
                properties.addProperty("PointsToBeLostMessage", bucket.lostMessage);
                properties.addProperty("RemindInterval", bucket.remindInterval);
                item.add("Properties", properties);
            }
            list.add(item);
        }
        return list;
    }

    private JsonObject channelOf(String user, JsonObject channel, boolean withContent) {
        JsonObject item = channel.deepCopy();
        item.remove("AccessCode");
        item.remove("GeolocationList");
        String uid = text(channel, "ChannelUID");
        item.addProperty("Following", isFollowing(user, uid));
        int followers = 0;
        for (Set<String> set : following.values()) if (set.contains(uid)) followers++;
        item.addProperty("TotalFollowers", followers);
        if (channel.has("GeolocationList")) item.addProperty("Geolocations", channel.getAsJsonArray("GeolocationList").toString());
        if (withContent) {
            JsonArray list = new JsonArray();
            for (JsonObject engagement : engagements.values()) {
                if (uid.equals(text(engagement, "ChannelUID"))) list.add(engagementOf(user, engagement));
            }
            item.add("Engagements", list);
            JsonArray campaignList = new JsonArray();
            for (JsonObject campaign : campaigns.values()) {
                if (uid.equals(text(campaign, "ChannelUID"))) campaignList.add(campaignOf(user, campaign));
            }
            item.add("Campaigns", campaignList);
        }
        return item;
    }

    private JsonObject engagementOf(String user, JsonObject engagement) {
        JsonObject item = engagement.deepCopy();
        item.addProperty("TotalActivationsEndUser", activationsOf(user, text(engagement, "EngagementUID")));
        return item;
    }

    private JsonObject campaignOf(String user, JsonObject campaign) {
        JsonObject item = campaign.deepCopy();
        JsonArray list = new JsonArray();
        for (JsonObject engagement : engagements.values()) {
            if (text(campaign, "CampaignUID").equals(text(engagement, "CampaignUID"))) list.add(engagementOf(user, engagement));
        }
        item.add("Engagements", list);
        return item;
    }

    /** GET /api/u/channel: filters (hot, unfollowed, search, tag), order and paging, computed per request. */
    private JsonObject catalogue(String user, Map<String, String> query) {
        List<JsonObject> list = new ArrayList<>();
        String term = query.get("SearchTerm");
        String tag = query.get("Tag");
        for (JsonObject channel : channels.values()) {
            String uid = text(channel, "ChannelUID");
            if ("1".equals(query.get("ExcludeFollowed")) && isFollowing(user, uid)) continue;
            if ("1".equals(query.get("OnlyHot")) && !channel.get("IsTop").getAsBoolean()) continue;
            if (term != null && !text(channel, "ChannelName").toLowerCase(Locale.ROOT).contains(term.toLowerCase(Locale.ROOT))) continue;
            if (tag != null && !(" " + text(channel, "Tags") + " ").contains(" " + tag + " ")) continue;
            list.add(channel);
        }
        String order = query.get("OrderBy");
        if ("ChannelName".equals(order)) list.sort(Comparator.comparing(c -> text(c, "ChannelName")));
        else if ("CreatedAt-desc".equals(order)) list.sort(Comparator.comparing((JsonObject c) -> text(c, "CreatedAt")).reversed());
        else if ("RecentChangesAt-desc".equals(order)) list.sort(Comparator.comparing((JsonObject c) -> text(c, "ContentUpdatedAt")).reversed());
        if ("1".equals(query.get("CarriersFirst"))) list.sort(Comparator.comparing((JsonObject c) -> !c.get("IsCarriers").getAsBoolean()));
        int offset = query.containsKey("RowOffset") ? Integer.parseInt(query.get("RowOffset")) : 0;
        int limit = query.containsKey("RowLimit") ? Integer.parseInt(query.get("RowLimit")) : list.size();
        JsonArray page = new JsonArray();
        for (int i = offset; i < Math.min(list.size(), offset + limit); i++) page.add(channelOf(user, list.get(i), false));
        return data(page);
    }

    private JsonObject channel(String uid) throws ApiError {
        JsonObject channel = channels.get(uid);
        if (channel == null) throw new ApiError(404, 100, "No such channel");
        return channel;
    }

    private JsonObject engagement(String uid) throws ApiError {
        JsonObject engagement = engagements.get(uid);
        if (engagement == null) throw new ApiError(404, 101, "No such engagement");
        return engagement;
    }

    private JsonObject campaign(String uid) throws ApiError {
        JsonObject campaign = campaigns.get(uid);
        if (campaign == null) throw new ApiError(404, 102, "No such campaign");
        return campaign;
    }

    private static JsonObject data(JsonArray list) {
        JsonObject answer = new JsonObject();
        answer.add("data", list);
        return answer;
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : null;
    }

    private static Map<String, String> params(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null) return map;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                try {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return map;
    }

    private static SimpleDateFormat utcFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static String utc(Date date) {
        return utcFormat().format(date);
    }

    private static String md5(String value) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(value.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /** The channel is withdrawn: channel lists and syncs no longer return it. */
    public synchronized void removeChannel(String uid) {
        channels.remove(uid);
        for (Set<String> followed : following.values()) followed.remove(uid);
    }
}
