/*
 * Stand-in for the game server and the ad server, which can't be had here: one small HTTP server on
 * localhost:8686. /mob/ answers every call of the game SDK from what it was sent before; /ads/ is
 * AdsHandler. Tests and the example read what it keeps through the public static fields.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInServer {
    public static final int PORT = 8686;
    private static final Gson GSON = new Gson();
    /**
     * Null until start() binds. Because start() is synchronized and returns early once this is
     * set, at most one server runs per class loader.
     */
    private static HttpServer server;

    /** Logged in users by access token, each {accessToken, user{id, name, account{accountId}}}. */
    public static final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    /** The SDK config every app key gets; tests change it. */
    public static JsonObject sdkConfig = GSON.fromJson("{\"forceLogout\":0,\"ex\":0}", JsonObject.class);
    /** Messages in game for every user. */
    public static final List<String> messages = new CopyOnWriteArrayList<>();
    /** Each call received: its path and its parameters. */
    public static final List<Map<String, String>> calls = new CopyOnWriteArrayList<>();

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        // another run on this machine may hold the port for a while: wait for it
        for (int tries = 0; server == null; tries++) {
            try {
                // A backlog of 0 lets HttpServer pick its system default.
                server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
            } catch (BindException e) {
                if (tries == 600) {
                    throw e;
                }
                Thread.sleep(1000);
            }
        }
        // Contexts match by path prefix; each handler strips its prefix with substring, so the
        // prefixes here and in the handlers must agree.
        server.createContext("/mob/", StandInServer::handle);
        server.createContext("/ads/", new AdsHandler());
        // With no executor set, HttpServer runs the handlers one at a time on the thread start()
        // creates, while tests read the lists from their own threads.
        server.start();
    }

    /** Logs a user in as the login page does, and gives {accessToken, user}. */
    public static JsonObject login(String name) {
        // Ids follow the session count: the first login gets id 1 and accountId "acc1", as long as
        // no session is removed.
        int id = sessions.size() + 1;
        JsonObject user = GSON.fromJson("{\"id\":" + id + ",\"account\":{\"accountId\":\"acc" + id + "\"}}", JsonObject.class);
        user.addProperty("name", name);
        JsonObject session = new JsonObject();
        // Random bits in hex followed by the id, e.g. "3fe1c2…1" for the first user.
        session.addProperty("accessToken", Long.toHexString(Double.doubleToLongBits(Math.random())) + id);
        session.add("user", user);
        // Keyed by token so that handle() finds the user from the access_token parameter.
        sessions.put(session.get("accessToken").getAsString(), session);
        return session;
    }

    /** The last call made to path, or null. */
    public static Map<String, String> last(String path) {
        // Scans from newest to oldest and returns the stored parameter map itself, "path" key
        // included.
        for (int i = calls.size() - 1; i >= 0; i--) {
            if (path.equals(calls.get(i).get("path"))) {
                return calls.get(i);
            }
        }
        return null;
    }

    /** The signature a store purchase carries: Base64 of SHA-256 over "orderId|purchaseToken". */
    public static String sign(String orderId, String purchaseToken) throws Exception {
        // Same digest as the Purchase stub's getSignature, so stub purchases pass verify_payment.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest((orderId + "|" + purchaseToken).getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(digest);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        // "/mob/sdk_config?x=1" gives "sdk_config"; getPath leaves the query out.
        String path = exchange.getRequestURI().getPath().substring("/mob/".length());
        Map<String, String> p = params(exchange);
        p.put("path", path);
        // Recorded before any check, so refused calls also show up in calls and last().
        calls.add(p);
        // String.valueOf turns a missing token into "null", because ConcurrentHashMap.get(null)
        // throws. "null" holds letters a hex token never has, so a missing token always gives a
        // null session.
        JsonObject session = sessions.get(String.valueOf(p.get("access_token")));
        JsonObject answer = new JsonObject();
        // Every answer starts as success; refuse() switches it to status 0 with a message.
        answer.addProperty("status", 1);
        try {
            switch (path) {
                case "sdk_config":
                    // The current sdkConfig object is sent each time, so a test that assigns or
                    // edits it changes the answers that follow.
                    answer.add("data", sdkConfig);
                    break;
                case "authen_config":
                    // refuse() only marks the answer, so the empty data object is added either
                    // way.
                    if (empty(p.get("app_key"))) {
                        refuse(answer, "unknown app");
                    }
                    answer.add("data", new JsonObject());
                    break;
                case "login":
                    // The button posts the name to login_account and hands the reply text to the
                    // bridge as loginSuccess, the call the reward video test makes by hand.
                    page(exchange, "Login", "<input id='n'><button onclick=\"fetch('login_account',{method:'POST',body:'name='+n.value,"
                            + "headers:{'Content-Type':'application/x-www-form-urlencoded'}}).then(r=>r.text())"
                            + ".then(t=>mobAppSDK.mobAppSDKexecute('loginSuccess',t))\">Login</button>");
                    // The page is already sent; falling through to the JSON send would call
                    // sendResponseHeaders a second time, which HttpExchange rejects.
                    return;
                case "login_account":
                    send(exchange, 200, login(p.get("name")).toString(), "application/json");
                    return;
                case "dashboard":
                case "payment":
                    // Echoes the request parameters; "<" becomes &lt; so their values display as
                    // text.
                    page(exchange, path, "<pre>" + GSON.toJson(p).replace("<", "&lt;") + "</pre>");
                    return;
                case "mess_in_game":
                    // Each message becomes {content: text}; with no messages, data is [].
                    List<JsonObject> list = new ArrayList<>();
                    for (String message : messages) {
                        JsonObject m = new JsonObject();
                        m.addProperty("content", message);
                        list.add(m);
                    }
                    answer.add("data", GSON.toJsonTree(list));
                    break;
                case "verify_payment":
                    String signature = p.get("signature");
                    // Needs a session, order_id, role_id and area_id. The signature check runs
                    // only when a non-empty signature is sent, and then it must equal
                    // sign(order_id, purchase_token).
                    if (session == null || empty(p.get("order_id")) || empty(p.get("role_id")) || empty(p.get("area_id"))
                            || (!empty(signature) && !signature.equals(sign(p.get("order_id"), p.get("purchase_token"))))) {
                        refuse(answer, "purchase not verified");
                    } else {
                        // On success orderId and productId sit at the top level beside status, not
                        // under data.
                        answer.addProperty("orderId", p.get("order_id"));
                        answer.addProperty("productId", p.get("product_id"));
                    }
                    break;
                case "fcm_token":
                    if (empty(p.get("app_key")) || empty(p.get("reg_id"))) {
                        refuse(answer, "no app key or token");
                    }
                    break;
                default:
                    // save_charactor, app_instance_id, issue, facebook_upgrade: kept in calls for a user
                    if (session == null) {
                        // Any other path succeeds with just status 1 when the token is known.
                        refuse(answer, "invalid access token");
                    }
            }
        } catch (Exception e) {
            // A thrown exception, e.g. from sign(), becomes a status 0 answer carrying its text;
            // HTTP stays 200.
            refuse(answer, e.toString());
        }
        send(exchange, 200, answer.toString(), "application/json");
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static void refuse(JsonObject answer, String message) {
        answer.addProperty("status", 0);
        answer.addProperty("message", message);
    }

    private static void page(HttpExchange exchange, String title, String body) throws IOException {
        send(exchange, 200, "<html><head><title>" + title + "</title></head><body>" + body + "</body></html>", "text/html");
    }

    static void send(HttpExchange exchange, int code, String body, String type) throws IOException {
        // Encodes as UTF-8 and adds the charset to the type. AdsHandler uses this for JSON and the
        // byte overload for its PNG.
        send(exchange, code, body.getBytes(StandardCharsets.UTF_8), type + "; charset=utf-8");
    }

    static void send(HttpExchange exchange, int code, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // A length of 0 makes HttpExchange use chunked encoding, so an empty body such as the 404
        // is sent chunked.
        exchange.sendResponseHeaders(code, bytes.length);
        // Closing the response stream ends the exchange.
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The query and the body's parameters: a form, or a multipart body whose file parts are counted
     * under "images" (their byte sizes, comma separated).
     */
    static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        // Query first; body parameters of the same name then replace query values.
        form(exchange.getRequestURI().getRawQuery(), p);
        // A missing header becomes "null", which fails startsWith and leads to the form parse
        // without a null check.
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (type.startsWith("multipart/")) {
            // "multipart/form-data; boundary=xyz" gives "--xyz".
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            // ISO-8859-1 maps each byte to one char, so lengths count bytes and the bytes can be
            // recovered below.
            String text = new String(body, StandardCharsets.ISO_8859_1);
            // The preamble and the closing "--" piece have no header end or no name, so the check
            // below skips them.
            for (String part : text.split(boundary)) {
                int split = part.indexOf("\r\n\r\n");
                int nameAt = part.indexOf("name=\"");
                if (split < 0 || nameAt < 0 || nameAt > split) {
                    continue;
                }
                // The name runs from after name=" to the next quote.
                String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                // Drops the 2 chars of line break before the next boundary, e.g.
                // "…\r\n\r\nHero\r\n" gives "Hero". Math.max gives "" for a piece too short.
                String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                if (part.substring(0, split).contains("filename=")) {
                    // File parts keep only their byte size, with repeats of one name joined, e.g.
                    // 100 and 250 bytes give "100,250".
                    p.merge(name, String.valueOf(value.length()), (a, b) -> a + "," + b);
                } else {
                    // Back to bytes, then decoded as UTF-8, so non-ASCII text fields come out
                    // intact.
                    p.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                }
            }
        } else {
            form(new String(body, StandardCharsets.UTF_8), p);
        }
        return p;
    }

    private static void form(String text, Map<String, String> p) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            // A pair without "=", such as "a", gives key "a" and value "". URLDecoder also turns
            // "+" into a space.
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
