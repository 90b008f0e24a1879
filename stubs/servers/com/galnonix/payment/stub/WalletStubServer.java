package com.galnonix.payment.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the wallet server (payment_server), in memory: customers with a wallet number,
 * password, 4-digit PIN, balance and currency; sign-in bound to a device (an unknown device gets a
 * 6-digit security code "by SMS", readable through {@link #securityCodeFor}); balance, history,
 * money moves between wallets, fund requests that become the payer's pending payments (approve with
 * PIN and tip, or decline), load from the default card or bank account, transfer to the primary
 * bank account, currencies, nicknames, credit cards, bank (ACH) accounts, push token, unlink and
 * close. Every answer is {errorMessage, success, data}; /api/mobilewallet needs the Bearer token a
 * sign-in gave, or answers 401.
 */
public final class WalletStubServer {
    private static final Gson GSON = new Gson();
    /** Code and "code - symbol": the app shows the part after " - " as the amount's symbol. */
    private static final String[][] CURRENCIES = {{"USD", "USD - $"}, {"EUR", "EUR - \u20ac"}, {"GBP", "GBP - \u00a3"}};
    public static final int TRAN_WITHDRAWAL = 1;
    public static final int TRAN_DEPOSIT = 2;

    /** One customer and everything the wallet keeps for them. */
    public static final class Customer {
        public final String username;
        public final String customerId = UUID.randomUUID().toString();
        public final String walletNumber;
        public String password;
        public String pin;
        public String currency = "USD";
        public BigDecimal balance;
        public String deviceId;
        public String securityCode;
        public String pushToken;
        public final List<JsonObject> transactions = new ArrayList<>();
        public final List<JsonObject> pendingPayments = new ArrayList<>();
        public final Map<String, JsonObject> nicknames = new LinkedHashMap<>();
        public final Map<String, JsonObject> cards = new LinkedHashMap<>();
        public final Map<String, JsonObject> bankAccounts = new LinkedHashMap<>();

        Customer(String username, String password, String walletNumber, String pin, String balance) {
            this.username = username;
            this.password = password;
            this.walletNumber = walletNumber;
            this.pin = pin;
            this.balance = new BigDecimal(balance);
        }
    }

    private final Map<String, Customer> customers = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);
    private HttpServer server;
    private String baseUrl;

    public synchronized Customer addCustomer(String username, String password, String walletNumber, String pin, String balance) {
        Customer customer = new Customer(username, password, walletNumber, pin, balance);
        customers.put(username.toLowerCase(Locale.US), customer);
        return customer;
    }

    public synchronized Customer customer(String username) {
        return username == null ? null : customers.get(username.toLowerCase(Locale.US));
    }

    /** Moves money between two customers, as a MoveMoney from the first would. */
    public synchronized void transfer(String fromUser, String toUser, String amount, String description) {
        String error = move(customer(fromUser), customer(toUser), amount(amount), description);
        if (error != null) throw new IllegalStateException(error);
    }

    /** A merchant's request for money: a payment the payer can approve (with a tip if "Y") or decline. */
    public synchronized JsonObject addPendingPayment(Customer payer, Customer merchant, String amount, String description, String tip) {
        JsonObject payment = new JsonObject();
        payment.addProperty("requestDate", today());
        payment.addProperty("description", description);
        payment.addProperty("amount", money(amount(amount)));
        payment.addProperty("transactionId", String.valueOf(ids.incrementAndGet()));
        payment.addProperty("tip", tip);
        payment.addProperty("size", "");
        payment.addProperty("quantity", "");
        payment.addProperty("shippingAddress", "");
        payment.addProperty("productID", "");
        payment.addProperty("merchant", merchant.username);
        payment.addProperty("merchantWallet", merchant.walletNumber);
        payer.pendingPayments.add(payment);
        return payment;
    }

    /** The security code last "sent by SMS" to the customer, or null. */
    public synchronized String securityCodeFor(String username) {
        Customer customer = customer(username);
        return customer == null ? null : customer.securityCode;
    }

    /** Starts on 127.0.0.1 and the given port (the one payment_server names). */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject answer;
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            JsonObject body = parseBody(exchange.getRequestBody());
            synchronized (this) {
                if (path.startsWith("api/accounts/")) {
                    answer = accounts(path.substring("api/accounts/".length()), body);
                } else if (path.startsWith("api/mobilewallet/")) {
                    Customer customer = signedIn(exchange.getRequestHeaders().getFirst("Authorization"));
                    if (customer == null) {
                        status = 401;
                        answer = fail("Session expired");
                    } else {
                        answer = wallet(path.substring("api/mobilewallet/".length()), customer, body, query);
                    }
                } else {
                    status = 404;
                    answer = fail("Not found");
                }
            }
        } catch (RuntimeException e) {
            status = 500;
            answer = fail(String.valueOf(e.getMessage()));
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject accounts(String action, JsonObject body) {
        Customer customer = customer(str(body, "userName"));
        switch (action) {
            case "Login": {
                if (customer == null || !customer.password.equals(str(body, "password"))) {
                    return fail("Invalid username or password");
                }
                JsonObject data = new JsonObject();
                data.addProperty("customerId", customer.customerId);
                data.addProperty("mdn", customer.walletNumber);
                data.addProperty("customerCurrency", customer.currency);
                data.addProperty("isSuccess", true);
                if (customer.deviceId != null && customer.deviceId.equals(str(body, "securityCode"))) {
                    data.addProperty("apiAccessToken", newSession(customer));
                } else {
                    customer.securityCode = newSecurityCode();
                }
                return ok(data);
            }
            case "ReSendSecurityCode":
                if (customer == null || !customer.password.equals(str(body, "password"))) {
                    return fail("Invalid username or password");
                }
                customer.securityCode = newSecurityCode();
                return ok(JsonNull.INSTANCE);
            case "ValidateSecuriyCode": {
                if (customer == null || !customer.walletNumber.equals(str(body, "mdn"))
                        || customer.securityCode == null || !customer.securityCode.equals(str(body, "securityCode"))) {
                    return fail("Invalid security code");
                }
                customer.securityCode = null;
                customer.deviceId = UUID.randomUUID().toString();
                JsonObject data = new JsonObject();
                data.addProperty("deviceIdentificationCode", customer.deviceId);
                data.addProperty("apiAccessToken", newSession(customer));
                return ok(data);
            }
            case "ForgetPassword":
                return customer == null ? fail("User not found") : ok(JsonNull.INSTANCE);
            case "ForgetUsername": {
                for (Customer c : customers.values()) {
                    if (c.walletNumber.equals(str(body, "mdn")) || c.walletNumber.equals(str(body, "mobileWalletNumber"))) {
                        return ok(JsonNull.INSTANCE);
                    }
                }
                return fail("User not found");
            }
            case "ChangePassword":
                if (customer == null || !customer.password.equals(str(body, "oldPassword"))) {
                    return fail("Wrong password");
                }
                customer.password = str(body, "newPassword");
                return ok(JsonNull.INSTANCE);
            default:
                return fail("Unknown request " + action);
        }
    }

    private JsonObject wallet(String action, Customer me, JsonObject body, Map<String, String> query) {
        switch (action) {
            case "GetCurrentmCashBalance": {
                JsonObject data = new JsonObject();
                data.addProperty("currentBalance", money(me.balance));
                return ok(data);
            }
            case "GetmCashTransactionHistory":
                return ok(array(me.transactions));
            case "GetPendingPayments":
                return ok(array(me.pendingPayments));
            case "ApproveDeclinePendingPayments": {
                if (!me.pin.equals(str(body, "userPinCode"))) return fail("Invalid PIN");
                JsonObject payment = null;
                for (JsonObject p : me.pendingPayments) {
                    if (p.get("transactionId").getAsString().equals(str(body, "transactionId"))) payment = p;
                }
                if (payment == null) return fail("Payment not found");
                if (body.has("approve") && body.get("approve").getAsBoolean()) {
                    BigDecimal tip = amount(str(body, "tipAmount"));
                    BigDecimal total = new BigDecimal(payment.get("amount").getAsString()).add(tip);
                    Customer merchant = byWallet(payment.get("merchantWallet").getAsString());
                    String error = move(me, merchant, total, payment.get("description").getAsString());
                    if (error != null) return fail(error);
                }
                me.pendingPayments.remove(payment);
                JsonArray remaining = new JsonArray();
                for (JsonObject p : me.pendingPayments) {
                    JsonObject copy = p.deepCopy();
                    copy.addProperty("productId", copy.get("productID").getAsString());
                    copy.addProperty("merchantParameters", "");
                    remaining.add(copy);
                }
                return ok(remaining);
            }
            case "MoveMoney": {
                if (!me.pin.equals(str(body, "userPinCode"))) return fail("Invalid PIN");
                Customer to = byWallet(str(body, "toMdn"));
                if (to == null) return fail("Wallet not found");
                String error = move(me, to, amount(str(body, "amount")), str(body, "description"));
                return error == null ? ok(JsonNull.INSTANCE) : fail(error);
            }
            case "RequestFunds": {
                if (!me.pin.equals(str(body, "userPinCode"))) return fail("Invalid PIN");
                Customer payer = byWallet(str(body, "requestedFrom"));
                if (payer == null) return fail("Wallet not found");
                addPendingPayment(payer, me, str(body, "amount"), str(body, "description"), str(body, "tip"));
                return ok(JsonNull.INSTANCE);
            }
            case "LoadMoneytomCashCard": {
                if (!me.pin.equals(str(body, "userPinCode"))) return fail("Invalid PIN");
                JsonObject method = defaultLoadMethod(me);
                if ("NA".equals(method.get("loadMethod").getAsString())) return fail("No default load method");
                BigDecimal amount = amount(str(body, "amount"));
                me.balance = me.balance.add(amount);
                me.transactions.add(transaction(method.get("nickName").getAsString(), "", me.username, me.walletNumber, amount, "Load", TRAN_DEPOSIT));
                return ok(JsonNull.INSTANCE);
            }
            case "TransfertoBankFromMwallet": {
                if (!me.pin.equals(str(body, "userPinCode"))) return fail("Invalid PIN");
                JsonObject bank = primary(me.bankAccounts.values(), "primaryAccount");
                if (bank == null) return fail("No bank account");
                BigDecimal amount = amount(str(body, "amount"));
                if (me.balance.compareTo(amount) < 0) return fail("Insufficient funds");
                me.balance = me.balance.subtract(amount);
                me.transactions.add(transaction(me.username, me.walletNumber, bank.get("nickName").getAsString(), "", amount,
                        str(body, "description"), TRAN_WITHDRAWAL));
                return ok(JsonNull.INSTANCE);
            }
            case "GetDefaultLoadMethod":
                return ok(defaultLoadMethod(me));
            case "GetAvailableCurrencies": {
                JsonArray list = new JsonArray();
                for (String[] c : CURRENCIES) {
                    JsonObject item = new JsonObject();
                    item.addProperty("currencySymbol", c[0]);
                    item.addProperty("currencySymbolText", c[1]);
                    list.add(item);
                }
                return ok(list);
            }
            case "SetCustomerCurrency":
                me.currency = str(body, "currency");
                return ok(JsonNull.INSTANCE);
            case "GetNickNames":
                return ok(array(me.nicknames.values()));
            case "CreateMwalletNickname":
            case "UpdateMwalletNickname": {
                String id = action.startsWith("Create") ? String.valueOf(ids.incrementAndGet()) : str(body, "nickNameId");
                if (!me.nicknames.containsKey(id) && action.startsWith("Update")) return fail("Nickname not found");
                JsonObject nickname = new JsonObject();
                nickname.addProperty("nickNameId", id);
                nickname.addProperty("nickName", str(body, "nickName"));
                nickname.addProperty("firstName", str(body, "firstName"));
                nickname.addProperty("lastName", str(body, "lastName"));
                nickname.addProperty("mWalletNumber", str(body, "mWalletNumber"));
                me.nicknames.put(id, nickname);
                return ok(JsonNull.INSTANCE);
            }
            case "DeleteMwalletNickname":
                return me.nicknames.remove(query.get("nicknameId")) == null ? fail("Nickname not found") : ok(JsonNull.INSTANCE);
            case "GetAllCreditCards": {
                JsonArray list = new JsonArray();
                for (JsonObject card : me.cards.values()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("cardId", card.get("cardId").getAsString());
                    item.addProperty("nickName", card.get("nickName").getAsString());
                    String number = card.get("cardNumber").getAsString();
                    item.addProperty("cardNumber", "**** " + number.substring(Math.max(0, number.length() - 4)));
                    item.addProperty("cardType", card.get("cardType").getAsString());
                    item.addProperty("cardExpires", card.get("cardExpirationMonth").getAsString() + "/" + card.get("cardExpirationYear").getAsString());
                    item.addProperty("expired", String.valueOf(expired(card)));
                    item.addProperty("primaryCard", card.get("primaryCard").getAsString());
                    list.add(item);
                }
                return ok(list);
            }
            case "GetCreditCardDetailsById": {
                JsonObject card = me.cards.get(query.get("cardId"));
                return card == null ? fail("Card not found") : ok(card);
            }
            case "AddCreditCard":
            case "UpdateCreditCard": {
                boolean add = action.startsWith("Add");
                JsonObject card = add ? new JsonObject() : me.cards.get(str(body, "cardId"));
                if (card == null) return fail("Card not found");
                if (add) {
                    card.addProperty("cardId", String.valueOf(ids.incrementAndGet()));
                    card.addProperty("cardNumber", str(body, "cardNumber"));
                    card.addProperty("primaryCard", String.valueOf(me.cards.isEmpty()));
                }
                for (String key : new String[]{"cardType", "cardExpirationMonth", "cardExpirationYear", "cardNameOnCard", "nickName",
                        "firstName", "lastName", "addressLine1", "addressLine2", "city", "state", "zip", "country"}) {
                    card.addProperty(key, str(body, key));
                }
                me.cards.put(card.get("cardId").getAsString(), card);
                return ok(JsonNull.INSTANCE);
            }
            case "DeleteCreditCard":
                return me.cards.remove(str(body, "cardId")) == null ? fail("Card not found") : ok(JsonNull.INSTANCE);
            case "SetPrimaryCreditCard":
                return setPrimary(me.cards, str(body, "cardId"), "primaryCard");
            case "GetAllAchAccounts":
                return ok(array(me.bankAccounts.values()));
            case "AddAchAccount": {
                JsonObject account = new JsonObject();
                String number = str(body, "accountNumber");
                String info = "****" + number.substring(Math.max(0, number.length() - 4)) + "-" + ids.incrementAndGet();
                account.addProperty("nickName", str(body, "nickname"));
                account.addProperty("achType", str(body, "typeOfBankAccount"));
                account.addProperty("shortName", str(body, "nameOnAccount"));
                account.addProperty("status", "Active");
                account.addProperty("acctInfo", info);
                account.addProperty("primaryAccount", String.valueOf(me.bankAccounts.isEmpty()));
                me.bankAccounts.put(info, account);
                return ok(JsonNull.INSTANCE);
            }
            case "DeleteAchAccount":
                return me.bankAccounts.remove(str(body, "acctInfo")) == null ? fail("Account not found") : ok(JsonNull.INSTANCE);
            case "SetPrimaryAchAccount":
                return setPrimary(me.bankAccounts, str(body, "acctInfo"), "primaryAccount");
            case "SavePushNotificationToken":
                me.pushToken = str(body, "pushToken");
                return ok(JsonNull.INSTANCE);
            case "UnlinkAccount":
                me.deviceId = null;
                me.pushToken = null;
                sessions.values().removeIf(me.username::equals);
                return ok(JsonNull.INSTANCE);
            case "CloseAccount":
                if (!me.walletNumber.equals(str(body, "mdn"))) return fail("Wallet not found");
                customers.remove(me.username.toLowerCase(Locale.US));
                sessions.values().removeIf(me.username::equals);
                return ok(JsonNull.INSTANCE);
            case "ChangeMobileWalletPin":
                if (!me.pin.equals(str(body, "oldPin"))) return fail("Wrong PIN");
                me.pin = str(body, "newPin");
                return ok(JsonNull.INSTANCE);
            default:
                return fail("Unknown request " + action);
        }
    }

    private String move(Customer from, Customer to, BigDecimal amount, String description) {
        if (amount.signum() <= 0) return "Invalid amount";
        if (from.balance.compareTo(amount) < 0) return "Insufficient funds";
        from.balance = from.balance.subtract(amount);
        to.balance = to.balance.add(amount);
        from.transactions.add(transaction(from.username, from.walletNumber, to.username, to.walletNumber, amount, description, TRAN_WITHDRAWAL));
        to.transactions.add(transaction(from.username, from.walletNumber, to.username, to.walletNumber, amount, description, TRAN_DEPOSIT));
        return null;
    }

    private JsonObject transaction(String sender, String senderWallet, String receiver, String receiverWallet, BigDecimal amount,
                                   String description, int tranType) {
        JsonObject t = new JsonObject();
        t.addProperty("date", today());
        t.addProperty("description", description == null ? "" : description);
        t.addProperty("amount", (tranType == TRAN_WITHDRAWAL ? "-" : "") + money(amount));
        t.addProperty("tranType", tranType);
        t.addProperty("senderEntity", sender);
        t.addProperty("senderMWNumber", senderWallet);
        t.addProperty("receiverEntity", receiver);
        t.addProperty("receiverMWNumber", receiverWallet);
        return t;
    }

    private JsonObject defaultLoadMethod(Customer me) {
        JsonObject method = new JsonObject();
        JsonObject card = primary(me.cards.values(), "primaryCard");
        JsonObject bank = primary(me.bankAccounts.values(), "primaryAccount");
        if (card != null) {
            String number = card.get("cardNumber").getAsString();
            method.addProperty("loadText", "Card " + card.get("nickName").getAsString());
            method.addProperty("loadMethod", "CC");
            method.addProperty("cardId", card.get("cardId").getAsString());
            method.addProperty("cardType", card.get("cardType").getAsString());
            method.addProperty("nickName", card.get("nickName").getAsString());
            method.addProperty("cardNumber", "**** " + number.substring(Math.max(0, number.length() - 4)));
        } else if (bank != null) {
            method.addProperty("loadText", "Bank " + bank.get("nickName").getAsString());
            method.addProperty("loadMethod", "ACH");
            method.addProperty("cardId", bank.get("acctInfo").getAsString());
            method.addProperty("cardType", bank.get("achType").getAsString());
            method.addProperty("nickName", bank.get("nickName").getAsString());
            method.addProperty("cardNumber", bank.get("acctInfo").getAsString());
        } else {
            for (String key : new String[]{"loadText", "cardId", "cardType", "nickName", "cardNumber"}) method.addProperty(key, "");
            method.addProperty("loadMethod", "NA");
        }
        return method;
    }

    private static JsonObject primary(Iterable<JsonObject> items, String flag) {
        for (JsonObject item : items) {
            if ("true".equals(item.get(flag).getAsString())) return item;
        }
        return null;
    }

    private static JsonObject setPrimary(Map<String, JsonObject> items, String id, String flag) {
        if (!items.containsKey(id)) return fail("Not found");
        for (Map.Entry<String, JsonObject> entry : items.entrySet()) {
            entry.getValue().addProperty(flag, String.valueOf(entry.getKey().equals(id)));
        }
        return ok(JsonNull.INSTANCE);
    }

    private static boolean expired(JsonObject card) {
        try {
            int month = Integer.parseInt(card.get("cardExpirationMonth").getAsString());
            int year = Integer.parseInt(card.get("cardExpirationYear").getAsString());
            if (year < 100) year += 2000;
            java.util.Calendar now = java.util.Calendar.getInstance();
            int current = now.get(java.util.Calendar.YEAR) * 12 + now.get(java.util.Calendar.MONTH) + 1;
            return year * 12 + month < current;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private Customer signedIn(String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) return null;
        String username = sessions.get(authorization.substring("Bearer ".length()));
        return username == null ? null : customer(username);
    }

    private Customer byWallet(String walletNumber) {
        for (Customer c : customers.values()) {
            if (c.walletNumber.equals(walletNumber)) return c;
        }
        return null;
    }

    private String newSession(Customer customer) {
        String token = UUID.randomUUID().toString();
        sessions.put(token, customer.username);
        return token;
    }

    private String newSecurityCode() {
        return String.valueOf(100000 + ids.incrementAndGet() % 900000);
    }

    private static String today() {
        return new SimpleDateFormat("MM/dd/yy", Locale.US).format(new Date());
    }

    private static BigDecimal amount(String value) {
        if (value == null || value.isEmpty()) return BigDecimal.ZERO;
        return new BigDecimal(value.replace(",", "")).setScale(2, RoundingMode.HALF_UP);
    }

    private static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static JsonArray array(Iterable<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) array.add(item);
        return array;
    }

    private static String str(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorMessage", "");
        answer.addProperty("success", true);
        answer.add("data", data);
        return answer;
    }

    private static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorMessage", message);
        answer.addProperty("success", false);
        answer.add("data", JsonNull.INSTANCE);
        return answer;
    }

    private static JsonObject parseBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) bytes.write(buffer, 0, n);
        String text = bytes.toString(StandardCharsets.UTF_8.name()).trim();
        if (text.isEmpty()) return new JsonObject();
        JsonElement element = JsonParser.parseString(text);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }
}
