package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.activemq.artemis.core.config.impl.ConfigurationImpl;
import org.apache.activemq.artemis.core.server.embedded.EmbeddedActiveMQ;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;

/**
 * Stand-in for the app's back-end API server (it can't be had here): an in-process HTTP server that
 * keeps accounts and devices in memory, loaded from stubs/server/seed.json, and computes each answer
 * from that state and the request ({"code":1} is success). It also runs an MQTT 5 broker (Artemis,
 * embedded) whose address its login answer names. The app keeps its own URL; the JVM's
 * http.proxyHost/http.proxyPort point it here, and any host the request names is answered.
 */
public final class StubServer {
    private final HttpServer http;
    private final EmbeddedActiveMQ broker = new EmbeddedActiveMQ();
    private final int mqttPort;
    private final Map<String, Function<Request, Object>> routes = new HashMap<>();
    private final Random random = new Random();
    /** Accounts by phone, devices by eid. */
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /** The common questions, and the feedback received. */
    JsonArray problems;
    final List<JsonObject> feedback = new ArrayList<>();
    /** The SMS code last sent to each phone. */
    final Map<String, String> smsCodes = new HashMap<>();
    private int nextUserId = 2001;

    /** One request: its path, and its query and form fields together. */
    public static final class Request {
        public final String path;
        public final Map<String, String> params;

        Request(String path, Map<String, String> params) {
            this.path = path;
            this.params = params;
        }

        public String get(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    public StubServer(Path seed) throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(seed)).getAsJsonObject();
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            users.put(u.get("phone").getAsString(), u);
        }
        for (JsonElement device : data.getAsJsonArray("devices")) {
            JsonObject d = device.getAsJsonObject();
            devices.put(d.get("eid").getAsString(), d);
        }
        problems = data.getAsJsonArray("problems");
        mqttPort = freePort();
        ConfigurationImpl config = new ConfigurationImpl();
        config.setPersistenceEnabled(false);
        config.setSecurityEnabled(false);
        config.addAcceptorConfiguration("mqtt", "tcp://127.0.0.1:" + mqttPort + "?protocols=MQTT");
        broker.setConfiguration(config);
        broker.start();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        routes();
        accountRoutes();
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public int mqttPort() {
        return mqttPort;
    }

    /** The SMS code last sent to a phone, or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Points the JVM's HTTP proxy setting, and so the app's requests, at this server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
        System.setProperty("http.nonProxyHosts", "");
    }

    public void stop() throws Exception {
        http.stop(0);
        broker.stop();
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    static JsonObject ok(Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("msg", "success");
        answer.add("data", new Gson().toJsonTree(data));
        return answer;
    }

    /** A refusal: code 0 with the reason, and a data field, which the app reads before the code. */
    static JsonObject fail(String reason) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", reason);
        answer.addProperty("data", reason);
        return answer;
    }

    private void routes() {
        routes.put("/api/user/getAboutUs", r -> {
            JsonObject about = new JsonObject();
            about.addProperty("user_url", "http://api.vehicle-tracker.example/pages/user_agreement.html");
            about.addProperty("privacy_url", "http://api.vehicle-tracker.example/pages/privacy_policy.html");
            about.addProperty("version_check", "1.0");
            return ok(about);
        });
        routes.put("/api/user/login", r -> {
            JsonObject user = users.get(r.get("phoneNumber"));
            if (user == null || !user.get("password").getAsString().equals(r.get("password"))) {
                return fail("wrong phone number or password");
            }
            return ok(loginData(user));
        });
        routes.put("/api/EleCar/yxSendSmsCode", r -> {
            if (!r.get("phone").matches("\\d{6,15}")) {
                return fail("invalid phone number");
            }
            String code = String.format("%04d", random.nextInt(10000));
            smsCodes.put(r.get("phone"), code);
            return ok(code);
        });
        routes.put("/api/user/register", r -> {
            String phone = r.get("phoneNumber");
            if (users.containsKey(phone)) {
                return fail("this phone number is registered already");
            }
            if (phone.isEmpty() || r.get("password").isEmpty()) {
                return fail("phone number and password are required");
            }
            JsonObject user = new JsonObject();
            user.addProperty("userId", nextUserId++);
            user.addProperty("phone", phone);
            user.addProperty("password", r.get("password"));
            user.addProperty("name", phone);
            user.addProperty("isFleet", "0");
            users.put(phone, user);
            return ok(loginData(user));
        });
        routes.put("/api/user/updatePwd", r -> {
            JsonObject user = users.get(r.get("phoneNumber"));
            if (user == null || r.get("password").isEmpty()) {
                return fail("no such account");
            }
            user.addProperty("password", r.get("password"));
            return ok("password changed");
        });
    }

    private void accountRoutes() {
        routes.put("/api/EleCar/getDeviceMsgList", r -> {
            JsonObject user = userById(r.get("userId"));
            if (user == null) {
                return fail("no such account");
            }
            List<JsonObject> own = new ArrayList<>(), shared = new ArrayList<>();
            String phone = user.get("phone").getAsString();
            for (JsonObject device : devices.values()) {
                if (device.get("owner").getAsInt() == user.get("userId").getAsInt()) {
                    own.add(device);
                } else if (device.has("sharedWith") && device.getAsJsonArray("sharedWith").contains(new com.google.gson.JsonPrimitive(phone))) {
                    shared.add(device);
                }
            }
            int size = Math.max(1, parseInt(r.get("pageSize"), 20));
            int from = (Math.max(1, parseInt(r.get("pageIndex"), 1)) - 1) * size;
            JsonArray ownPage = new JsonArray(), sharePage = new JsonArray();
            for (int i = from; i < Math.min(from + size, own.size() + shared.size()); i++) {
                boolean isOwn = i < own.size();
                JsonObject device = isOwn ? own.get(i) : shared.get(i - own.size());
                JsonObject item = new JsonObject();
                for (String key : new String[]{"cid", "eid", "name", "type", "license"}) {
                    item.add(key, device.get(key));
                }
                (isOwn ? ownPage : sharePage).add(item);
            }
            JsonArray groups = new JsonArray();
            groups.add(group("own", ownPage));
            groups.add(group("share", sharePage));
            return ok(groups);
        });
        routes.put("/api/rent/getRentInfo", r -> {
            JsonObject user = userById(r.get("userId"));
            if (user == null) {
                return fail("no such account");
            }
            JsonObject info = new JsonObject();
            info.addProperty("isRentManager", user.has("isRentManager") ? user.get("isRentManager").getAsString() : "0");
            return ok(info);
        });
        routes.put("/api/EleCar/deleteAccount", r -> {
            JsonObject user = userById(r.get("userId"));
            if (user == null || !user.get("phone").getAsString().equals(r.get("phone"))) {
                return fail("no such account");
            }
            users.remove(r.get("phone"));
            devices.values().removeIf(d -> d.get("owner").getAsInt() == user.get("userId").getAsInt());
            return ok("account deleted");
        });
        routes.put("/api/EleCar/updateUserName", r -> {
            JsonObject user = userById(r.get("userId"));
            if (user == null || r.get("userName").trim().isEmpty()) {
                return fail("no such account");
            }
            user.addProperty("name", r.get("userName"));
            return ok("name changed");
        });
        routes.put("/api/EleCar/updatePhone", r -> {
            JsonObject user = users.get(r.get("phoneNumber"));
            String newPhone = r.get("newPhoneNumber");
            if (user == null || !user.get("password").getAsString().equals(r.get("password"))) {
                return fail("wrong phone number or password");
            }
            if (users.containsKey(newPhone) || !newPhone.matches("\\d{6,15}")) {
                return fail("this phone number can't be used");
            }
            users.remove(r.get("phoneNumber"));
            user.addProperty("phone", newPhone);
            users.put(newPhone, user);
            return ok("phone changed");
        });
        routes.put("/api/user/getCommonProblem", r -> ok(problems));
        routes.put("/api/EleCar/addFeedback", r -> {
            if (userById(r.get("userId")) == null || r.get("content").trim().isEmpty()) {
                return fail("feedback needs an account and a text");
            }
            JsonObject entry = new JsonObject();
            for (String key : new String[]{"userId", "contact_info", "name", "content"}) {
                entry.addProperty(key, r.get(key));
            }
            feedback.add(entry);
            return ok("thank you");
        });
    }

    private static JsonObject group(String name, JsonArray list) {
        JsonObject group = new JsonObject();
        group.addProperty("group_name", name);
        group.add("devices", list);
        return group;
    }

    private static int parseInt(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    JsonObject userById(String id) {
        for (JsonObject user : users.values()) {
            if (user.get("userId").getAsString().equals(id)) {
                return user;
            }
        }
        return null;
    }

    /** A seeded device as the server holds it (a test may change it, as a device would). */
    public synchronized JsonObject device(String eid) {
        return devices.get(eid);
    }

    /** Adds a common question, as the server's operators would. */
    public synchronized void addProblem(String title, String url) {
        JsonObject problem = new JsonObject();
        problem.addProperty("title", title);
        problem.addProperty("url", url);
        problems.add(problem);
    }

    /** The feedback received so far. */
    public synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    /** What login and register answer: the account and the MQTT broker to use. */
    private JsonObject loginData(JsonObject user) {
        String id = user.get("userId").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("name", user.get("name").getAsString());
        data.addProperty("userID", id);
        data.addProperty("clientID", "app-" + id);
        data.addProperty("userName", "user" + id);
        data.addProperty("password", "mqtt" + id);
        data.addProperty("subTopic", "t/#");
        data.addProperty("publicTopic", "s/");
        data.addProperty("url", "127.0.0.1");
        data.addProperty("port", String.valueOf(mqttPort));
        data.addProperty("isFleet", user.get("isFleet").getAsString());
        return data;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        byte[] body;
        String type = "application/json; charset=utf-8";
        int status = 200;
        Function<Request, Object> route = routes.get(path);
        if (route != null) {
            Object answer;
            synchronized (this) {
                answer = route.apply(new Request(path, params));
            }
            body = answer.toString().getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/pages/")) {
            type = "text/html; charset=utf-8";
            String title = path.substring("/pages/".length()).replace(".html", "").replace('_', ' ');
            body = ("<html><body><h1>" + title + "</h1><p>The " + title + " of the vehicle tracker.</p></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
        } else {
            status = 404;
            body = "not found".getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Fields of a query string or a form body; the app's posts start with '&'. */
    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
