/*
 * Each connection gets its own daemon worker thread, which reads one request, merges the query and
 * form fields into one map, and runs the route registered for the path while holding this server's
 * monitor, so route lambdas run one at a time. The constructor builds the state with load(),
 * starts the broker, and then fills the route table once; EleCarRoutes and Vehicles are handed
 * this instance so they can reach the same state. A later load() clears the maps and replaces the
 * arrays and counters, which lets a test return to the seed while the listener keeps running. Each
 * answer is a Gson object whose text becomes the JSON body. A path under /pages/ gets a small HTML
 * page, and any other path with no route gets 404.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.activemq.artemis.core.config.impl.ConfigurationImpl;
import org.apache.activemq.artemis.core.server.embedded.EmbeddedActiveMQ;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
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
    /** A plain HTTP/1.1 listener: it takes request lines as servers do, '|' in a query too. */
    private final ServerSocket http;
    private final EmbeddedActiveMQ broker = new EmbeddedActiveMQ();
    private final int mqttPort;
    final Map<String, Function<Request, Object>> routes = new HashMap<>();
    private final Random random = new Random();
    /** Accounts by phone, devices by eid. */
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /** The common questions, the devices' notices, and the feedback received. */
    JsonArray problems;
    JsonArray notices;
    JsonArray fences;
    /** Rent orders; commands sent over HTTP by serial number. */
    JsonArray orders;
    final Map<String, JsonObject> commands = new HashMap<>();
    private int nextSerial;
    private Vehicles vehicles;
    private int nextFenceId;
    final List<JsonObject> feedback = new ArrayList<>();
    /** The SMS code last sent to each phone. */
    final Map<String, String> smsCodes = new HashMap<>();
    private int nextUserId = 2001;
    private final Path seed;
    /** When the state was loaded: each device's stored track covers the 24 hours before it. */
    long loadedAt;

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
        this.seed = seed;
        load();
        mqttPort = freePort();
        ConfigurationImpl config = new ConfigurationImpl();
        config.setPersistenceEnabled(false);
        config.setSecurityEnabled(false);
        config.addAcceptorConfiguration("mqtt", "tcp://127.0.0.1:" + mqttPort + "?protocols=MQTT");
        broker.setConfiguration(config);
        broker.start();
        vehicles = new Vehicles(this, mqttPort);
        http = new ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress());
        routes();
        accountRoutes();
        deviceRoutes();
        bindAndShareRoutes();
        fenceRoutes();
        stateRoutes();
        trackRoutes();
        commandRoutes();
        new EleCarRoutes(this).add();
        Thread acceptor = new Thread(() -> {
            while (!http.isClosed()) {
                try {
                    Socket socket = http.accept();
                    Thread worker = new Thread(() -> serve(socket));
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "stub-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Back to the seed file's state, as if the server had just started. */
    public synchronized void load() throws IOException {
        JsonObject data = JsonParser.parseString(Files.readString(seed)).getAsJsonObject();
        users.clear();
        devices.clear();
        smsCodes.clear();
        feedback.clear();
        for (JsonElement user : data.getAsJsonArray("users")) {
            JsonObject u = user.getAsJsonObject();
            users.put(u.get("phone").getAsString(), u);
        }
        for (JsonElement device : data.getAsJsonArray("devices")) {
            JsonObject d = device.getAsJsonObject();
            devices.put(d.get("eid").getAsString(), d);
        }
        problems = data.getAsJsonArray("problems");
        notices = data.getAsJsonArray("notices");
        fences = data.getAsJsonArray("fences");
        orders = data.getAsJsonArray("orders");
        commands.clear();
        nextSerial = 1;
        nextFenceId = 100;
        nextUserId = 2001;
        loadedAt = System.currentTimeMillis() / 1000;
    }

    public int port() {
        return http.getLocalPort();
    }

    public int mqttPort() {
        return mqttPort;
    }

    /** The stand-in vehicles on the broker. */
    public Vehicles vehicles() {
        return vehicles;
    }

    /** A stored field of a device, or a default for one the seed leaves out. */
    static String field(JsonObject object, String key, String otherwise) {
        return object.has(key) ? object.get(key).getAsString() : otherwise;
    }

    /**
     * Devices whose protocol is not "0" take commands over HTTP: the server hands each to the
     * stand-in vehicle and answers its state by serial number.
     */
    private void commandRoutes() {
        routes.put("/api/cmd/sendCmd", r -> {
            String command = Vehicles.fromApi(r.get("cmd"));
            if (!devices.containsKey(r.get("eid")) || command == null) {
                return fail("unknown device or command");
            }
            JsonObject sent = new JsonObject();
            sent.addProperty("eid", r.get("eid"));
            sent.addProperty("cmd", r.get("cmd"));
            sent.addProperty("state", "等待回复");
            String serial = String.valueOf(nextSerial++);
            commands.put(serial, sent);
            new Thread(() -> {
                if (vehicles.deliver(r.get("eid"), command) != null) {
                    synchronized (this) {
                        sent.addProperty("state", "回复成功");
                    }
                }
            }).start();
            return ok(serial);
        });
        routes.put("/api/cmd/checkCmdState", r -> {
            JsonObject sent = commands.get(r.get("serialNumber"));
            if (sent == null || !sent.get("eid").getAsString().equals(r.get("eid"))) {
                return fail("no such command");
            }
            JsonObject state = new JsonObject();
            state.add("state", sent.get("state"));
            state.addProperty("reply_content", "回复成功".equals(sent.get("state").getAsString()) ? sent.get("cmd").getAsString() + " done" : "");
            return ok(state);
        });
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
        http.close();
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

    /**
     * A refusal where the app reads data as text: code 0 with the reason, and the reason in data too,
     * which the app reads before the code.
     */
    static JsonObject fail(String reason) {
        JsonObject answer = refuse(reason);
        answer.addProperty("data", reason);
        return answer;
    }

    /** A refusal where the app's model reads data as an object or a list: code 0 with the reason and no data. */
    static JsonObject refuse(String reason) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", reason);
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
                return refuse("no such account");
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
            List<JsonObject> all = new ArrayList<>(own);
            all.addAll(shared);
            JsonArray ownPage = new JsonArray(), sharePage = new JsonArray();
            for (JsonObject device : page(all, r)) {
                boolean isOwn = own.contains(device);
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
                return refuse("no such account");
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

    /** The server's vehicle type labels; a type's id is its index + 1. */
    private static final String[] TYPE_LABELS = {"电动车", "轿车", "货车", "客车", "出租车", "摩托车", "人", "动物",
            "无人机", "警车", "警用摩托", "船", "挖掘机", "火车", "其它"};

    boolean isOwner(JsonObject user, JsonObject device) {
        return device.get("owner").getAsInt() == user.get("userId").getAsInt();
    }

    boolean isSharedWith(JsonObject user, JsonObject device) {
        return device.has("sharedWith") && device.getAsJsonArray("sharedWith").contains(new com.google.gson.JsonPrimitive(user.get("phone").getAsString()));
    }

    /** A point as the back end stores it: BD-09, beside the WGS-84 one. */
    static String[] bd09(JsonObject withWgs84) {
        double[] bd = com.prirenix.tong.utils.CoordConverter.wgs84ToBd09(withWgs84.get("lat84").getAsDouble(), withWgs84.get("lon84").getAsDouble());
        return new String[]{String.format("%.6f", bd[0]), String.format("%.6f", bd[1])};
    }

    private static boolean matches(JsonObject device, String key) {
        if (key.isEmpty() || key.equals("nokey")) {
            return true;
        }
        for (String field : new String[]{"name", "eid", "imei", "license"}) {
            if (device.get(field).getAsString().toLowerCase().contains(key.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private void deviceRoutes() {
        routes.put("/api/user/getDeviceListGroup", r -> {
            JsonObject user = userById(r.get("userId"));
            if (user == null) {
                return refuse("no such account");
            }
            String wanted = Map.of("1", "online", "0", "offline", "2", "notactive").get(r.get("online"));
            JsonArray own = new JsonArray(), shared = new JsonArray();
            for (JsonObject device : devices.values()) {
                boolean mine = isOwner(user, device);
                if (!mine && !isSharedWith(user, device) || wanted != null && !wanted.equals(device.get("online").getAsString())
                        || !matches(device, r.get("key"))) {
                    continue;
                }
                JsonObject item = new JsonObject();
                for (String key : new String[]{"name", "eid", "imei", "type", "state", "acc_state", "online", "standby_cycle_time"}) {
                    item.add(key, device.get(key));
                }
                item.addProperty("share", mine ? "0" : "1");
                (mine ? own : shared).add(item);
            }
            JsonArray groups = new JsonArray();
            JsonObject mineGroup = new JsonObject(), sharedGroup = new JsonObject();
            mineGroup.addProperty("groupName", "My devices");
            mineGroup.add("devices", own);
            sharedGroup.addProperty("groupName", "Shared with me");
            sharedGroup.add("devices", shared);
            groups.add(mineGroup);
            groups.add(sharedGroup);
            return ok(groups);
        });
        routes.put("/api/user/getNoticeList", r -> {
            JsonObject user = userById(r.get("userId"));
            if (user == null) {
                return refuse("no such account");
            }
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : notices) {
                JsonObject notice = element.getAsJsonObject();
                JsonObject device = devices.get(notice.get("eid").getAsString());
                if (device == null || !isOwner(user, device) && !isSharedWith(user, device)) {
                    continue;
                }
                if (!r.get("flag").equals("all") && !matches(device, r.get("key"))
                        && !notice.get("type").getAsString().toLowerCase().contains(r.get("key").toLowerCase())) {
                    continue;
                }
                JsonObject item = notice.deepCopy();
                item.add("name", device.get("name"));
                item.add("imei", device.get("imei"));
                item.add("u_name", user.get("name"));
                String[] bd = bd09(notice);
                item.addProperty("lat", bd[0]);
                item.addProperty("lon", bd[1]);
                found.add(item);
            }
            found.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
            return ok(page(found, r));
        });
        routes.put("/api/user/getAddress", r -> {
            double lat, lon;
            try {
                lat = Double.parseDouble(r.get("lat"));
                lon = Double.parseDouble(r.get("lon"));
            } catch (NumberFormatException e) {
                return refuse("no position");
            }
            JsonObject address = new JsonObject();
            address.addProperty("address", place(lat, lon));
            return ok(address);
        });
        routes.put("/api/EleCar/getDeviceMsgDetails", r -> {
            JsonObject user = userById(r.get("userId"));
            JsonObject device = deviceByCid(r.get("cId"));
            if (user == null || device == null || !isOwner(user, device) && !isSharedWith(user, device)) {
                return refuse("no such device");
            }
            JsonObject details = new JsonObject();
            for (String key : new String[]{"name", "type", "license", "config_type", "sn_no", "vin_no", "motor_no", "eid", "use_type", "qrcode", "lat84", "lon84"}) {
                details.add(key, device.get(key));
            }
            String[] bd = bd09(device);
            details.addProperty("lat", bd[0]);
            details.addProperty("lon", bd[1]);
            details.addProperty("gsm_time", "2026-12-15 10:00:00");
            details.addProperty("gps_time", "2026-12-15 10:00:00");
            details.addProperty("cur_version", field(device, "cur_version", "1.0.0"));
            details.addProperty("last_version", field(device, "last_version", field(device, "cur_version", "1.0.0")));
            details.addProperty("ota_url", field(device, "ota_url", ""));
            details.addProperty("auto_upgrade", device.has("auto_upgrade") ? device.get("auto_upgrade").getAsString() : "0");
            details.addProperty("phone", user.get("phone").getAsString());
            details.addProperty("dev_phone", "");
            String fenceId = "";
            for (JsonElement element : fences) {
                JsonObject fence = element.getAsJsonObject();
                if (java.util.Arrays.asList(fence.get("eids").getAsString().split("\\|")).contains(device.get("eid").getAsString())) {
                    fenceId = fence.get("id").getAsString();
                }
            }
            details.addProperty("fence_id", fenceId);
            return ok(details);
        });
        routes.put("/api/EleCar/updateDeviceMsg", r -> {
            JsonObject device = deviceByCid(r.get("cid"));
            int type = parseInt(r.get("type"), 0);
            if (device == null || !device.get("eid").getAsString().equals(r.get("eid")) || type < 1 || type > TYPE_LABELS.length) {
                return fail("no such device or type");
            }
            for (String key : new String[]{"name", "license", "sn_no", "vin_no", "motor_no", "auto_upgrade"}) {
                device.addProperty(key, r.get(key));
            }
            device.addProperty("type", TYPE_LABELS[type - 1]);
            return ok("device updated");
        });
        routes.put("/api/user/unBindDevice", r -> {
            JsonObject user = userById(r.get("userId"));
            JsonObject device = devices.get(r.get("eid"));
            if (user == null || device == null || !user.get("phone").getAsString().equals(r.get("phone"))) {
                return fail("no such device");
            }
            if (isOwner(user, device)) {
                device.addProperty("owner", 0);
            } else if (isSharedWith(user, device)) {
                device.getAsJsonArray("sharedWith").remove(new com.google.gson.JsonPrimitive(user.get("phone").getAsString()));
            } else {
                return fail("the device is not bound to this account");
            }
            return ok("unbound");
        });
    }

    private void bindAndShareRoutes() {
        routes.put("/api/user/getSubUsers", r -> {
            JsonObject user = userById(r.get("userId"));
            if (user == null || !user.get("phone").getAsString().equals(r.get("phone"))) {
                return refuse("no such account");
            }
            JsonArray accounts = new JsonArray();
            for (JsonObject u : users.values()) {
                if (u == user || u.has("parent") && u.get("parent").getAsString().equals(r.get("userId"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("userId", u.get("userId").getAsString());
                    item.add("name", u.get("name"));
                    item.add("phone", u.get("phone"));
                    accounts.add(item);
                }
            }
            return ok(accounts);
        });
        routes.put("/api/user/bindDevice", r -> {
            JsonObject user = userById(r.get("userId"));
            JsonObject device = null;
            for (JsonObject d : devices.values()) {
                if (d.get("eid").getAsString().equals(r.get("eid").trim()) || d.get("imei").getAsString().equals(r.get("eid").trim())) {
                    device = d;
                }
            }
            if (user == null || device == null) {
                return fail("Unknown device: " + r.get("eid"));
            }
            if (device.get("owner").getAsInt() != 0) {
                return fail("This device is bound to an account already");
            }
            device.addProperty("owner", user.get("userId").getAsInt());
            device.addProperty("use_type", r.get("useType"));
            return ok("Bound " + device.get("name").getAsString());
        });
        routes.put("/api/EleCar/addShareUser", r -> {
            JsonObject user = userById(r.get("userId"));
            JsonObject device = devices.get(r.get("eid"));
            JsonObject friend = users.get(r.get("phone"));
            if (user == null || device == null || !isOwner(user, device)) {
                return fail("Only the owner can share this device");
            }
            if (friend == null || friend == user) {
                return fail("No account has the phone number " + r.get("phone"));
            }
            if (!device.has("sharedWith")) {
                device.add("sharedWith", new JsonArray());
            }
            if (isSharedWith(friend, device)) {
                return fail("Shared with this account already");
            }
            device.getAsJsonArray("sharedWith").add(r.get("phone"));
            return ok("Shared with " + friend.get("name").getAsString());
        });
        routes.put("/api/EleCar/getShareUserList", r -> {
            JsonObject user = userById(r.get("userId"));
            JsonObject device = devices.get(r.get("eid"));
            if (user == null || device == null || !isOwner(user, device)) {
                return refuse("no such device");
            }
            List<JsonObject> friends = new ArrayList<>();
            if (device.has("sharedWith")) {
                for (JsonElement phone : device.getAsJsonArray("sharedWith")) {
                    JsonObject friend = users.get(phone.getAsString());
                    JsonObject item = new JsonObject();
                    item.addProperty("name", friend == null ? phone.getAsString() : friend.get("name").getAsString());
                    item.addProperty("phone", phone.getAsString());
                    friends.add(item);
                }
            }
            JsonObject entry = new JsonObject();
            entry.add("name", device.get("name"));
            entry.add("eid", device.get("eid"));
            entry.add("users", new Gson().toJsonTree(page(friends, r)));
            JsonArray data = new JsonArray();
            data.add(entry);
            return ok(data);
        });
        routes.put("/api/EleCar/deleteShareUser", r -> {
            JsonObject user = userById(r.get("userId"));
            JsonObject device = devices.get(r.get("eid"));
            if (user == null || device == null || !isOwner(user, device) || !device.has("sharedWith")
                    || !device.getAsJsonArray("sharedWith").remove(new com.google.gson.JsonPrimitive(r.get("phone")))) {
                return fail("not shared with " + r.get("phone"));
            }
            return ok("Sharing stopped");
        });
    }

    private JsonObject fenceAnswer(JsonObject fence) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "eids", "name", "type", "radius"}) {
            item.add(key, fence.get(key));
        }
        StringBuilder imeis = new StringBuilder();
        for (String eid : fence.get("eids").getAsString().split("\\|")) {
            JsonObject device = devices.get(eid);
            imeis.append(imeis.length() == 0 ? "" : "|").append(device == null ? "" : device.get("imei").getAsString());
        }
        item.addProperty("imeis", imeis.toString());
        String[] bd = bd09(fence);
        item.addProperty("lat", bd[0]);
        item.addProperty("lon", bd[1]);
        item.addProperty("address", String.format("Around %.4f, %.4f", fence.get("lat84").getAsDouble(), fence.get("lon84").getAsDouble()));
        return item;
    }

    private JsonObject fenceById(String id, String userId) {
        for (JsonElement element : fences) {
            JsonObject fence = element.getAsJsonObject();
            if (fence.get("id").getAsString().equals(id) && fence.get("uid").getAsString().equals(userId)) {
                return fence;
            }
        }
        return null;
    }

    /** The fence fields of an add or update; the centre comes in BD-09 and is kept in WGS-84. */
    private Object saveFence(Request r, JsonObject fence) {
        int radius = parseInt(r.get("radius"), -1);
        if (radius < 200 || radius > 10000 || r.get("name").trim().isEmpty() || !r.get("type").matches("进出|进|出")) {
            return fail("a fence needs a name, a direction and a radius of 200 to 10000 m");
        }
        double[] wgs;
        try {
            wgs = com.prirenix.tong.utils.CoordConverter.bd09ToWgs84(Double.parseDouble(r.get("lat")), Double.parseDouble(r.get("lon")));
        } catch (NumberFormatException e) {
            return fail("a fence needs a centre");
        }
        for (String key : new String[]{"eids", "name", "type", "radius"}) {
            fence.addProperty(key, r.get(key));
        }
        fence.addProperty("lat84", String.valueOf(wgs[0]));
        fence.addProperty("lon84", String.valueOf(wgs[1]));
        return ok("fence saved");
    }

    private void fenceRoutes() {
        routes.put("/api/user/getDefenceList", r -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : fences) {
                JsonObject fence = element.getAsJsonObject();
                if (fence.get("uid").getAsString().equals(r.get("userId")) && (r.get("flag").equals("all")
                        || java.util.Arrays.asList(fence.get("eids").getAsString().split("\\|")).contains(r.get("key")))) {
                    found.add(fence);
                }
            }
            List<JsonObject> page = page(found, r);
            // an empty page, the first too, is the "no more data" the app reads as such
            if (page.isEmpty()) {
                return refuse("no more data");
            }
            JsonArray answer = new JsonArray();
            for (JsonObject fence : page) {
                answer.add(fenceAnswer(fence));
            }
            return ok(answer);
        });
        routes.put("/api/user/getDefenceInfoByID", r -> {
            JsonObject fence = fenceById(r.get("id"), r.get("userId"));
            return fence == null ? refuse("no such fence") : ok(fenceAnswer(fence));
        });
        routes.put("/api/user/addDefence", r -> {
            if (userById(r.get("uid")) == null) {
                return fail("no such account");
            }
            JsonObject fence = new JsonObject();
            fence.addProperty("id", String.valueOf(nextFenceId++));
            fence.addProperty("uid", r.get("uid"));
            Object answer = saveFence(r, fence);
            if (((JsonObject) answer).get("code").getAsInt() == 1) {
                fences.add(fence);
            }
            return answer;
        });
        routes.put("/api/user/updateDefence", r -> {
            JsonObject fence = fenceById(r.get("id"), r.get("uid"));
            return fence == null ? fail("no such fence") : saveFence(r, fence);
        });
        routes.put("/api/user/deleteDefence", r -> {
            JsonObject fence = fenceById(r.get("id"), r.get("userId"));
            if (fence == null) {
                return fail("no such fence");
            }
            fences.remove(fence);
            return ok("fence deleted");
        });
    }

    private void stateRoutes() {
        routes.put("/api/user/getDevicesLastState", r -> {
            JsonObject user = userById(r.get("userId"));
            if (user == null) {
                return refuse("no such account");
            }
            JsonArray states = new JsonArray();
            for (JsonObject device : devices.values()) {
                if (!isOwner(user, device) && !isSharedWith(user, device)) {
                    continue;
                }
                JsonObject item = new JsonObject();
                for (String key : new String[]{"eid", "imei", "name", "type", "acc_state", "online", "lat84", "lon84", "protocol"}) {
                    item.add(key, device.get(key));
                }
                String[] bd = bd09(device);
                item.addProperty("lat", bd[0]);
                item.addProperty("lon", bd[1]);
                states.add(item);
            }
            return ok(states);
        });
        // The map tab sends eid=EID|userId, the other screens eid=EID.
        routes.put("/api/user/getDeviceLastState", r -> {
            JsonObject device = devices.get(r.get("eid").split("\\|")[0]);
            if (device == null) {
                return refuse("no such device");
            }
            JsonObject state = new JsonObject();
            for (String key : new String[]{"eid", "imei", "name", "state", "acc_state", "online", "lat84", "lon84", "cid", "standby_cycle_time", "use_type", "protocol"}) {
                state.add(key, device.get(key));
            }
            String[] bd = bd09(device);
            state.addProperty("lat", bd[0]);
            state.addProperty("lon", bd[1]);
            boolean online = "online".equals(device.get("online").getAsString());
            state.addProperty("power_state", "正常");
            state.addProperty("speed", online && "行驶".equals(device.get("state").getAsString()) ? "18" : "0");
            state.addProperty("gps_is_loca", online ? "已定位" : "未定位");
            state.addProperty("gsm_signal", online ? "4" : "0");
            state.addProperty("gps_num", online ? "9" : "0");
            state.addProperty("gsm_time", "2026-12-15 10:00:00");
            state.addProperty("gps_time", "2026-12-15 10:00:00");
            state.addProperty("address", "");
            state.addProperty("group_name", device.get("owner").getAsInt() == 0 ? "" : "My devices");
            state.addProperty("voltage", "12.6V");
            state.addProperty("dev_phone", field(device, "dev_phone", ""));
            state.addProperty("power_type", "0");
            state.addProperty("support_func", field(device, "support_func", ""));
            return ok(state);
        });
    }

    static String time(long seconds) {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new java.util.Date(seconds * 1000));
    }

    static String place(double lat, double lon) {
        return String.format("Road near %.4f°%s, %.4f°%s", Math.abs(lat), lat >= 0 ? "N" : "S", Math.abs(lon), lon >= 0 ? "E" : "W");
    }

    /**
     * A device's stored track: a point every 10 minutes over the 24 hours before the state was
     * loaded, on a straight way of 0.02° from the south-west to where the device is now, after a
     * first hour parked at the start.
     */
    private void trackRoutes() {
        routes.put("/api/user/getTrackByTime", r -> {
            JsonObject device = devices.get(r.get("eid"));
            long from = parseLong(r.get("s_timestamp")), to = parseLong(r.get("e_timestamp"));
            if (device == null || from < 0 || to < from) {
                return refuse("no such device or time range");
            }
            double lat = device.get("lat84").getAsDouble(), lon = device.get("lon84").getAsDouble();
            long start = loadedAt - 24 * 3600;
            JsonArray run = new JsonArray(), park = new JsonArray();
            double mileage = 0;
            JsonObject first = null, last = null;
            for (long t = start; t <= loadedAt; t += 600) {
                double f = Math.max(0, (t - start - 3600) / (double) (24 * 3600 - 3600));
                if (t < from || t > to) {
                    continue;
                }
                JsonObject point = new JsonObject();
                point.addProperty("lat84", String.format("%.6f", lat - 0.02 * (1 - f)));
                point.addProperty("lon84", String.format("%.6f", lon - 0.02 * (1 - f)));
                String[] bd = bd09(point);
                point.addProperty("lat", bd[0]);
                point.addProperty("lon", bd[1]);
                point.addProperty("time", time(t));
                point.addProperty("speed", f > 0 ? "5" : "0");
                if (last != null) {
                    mileage += metres(last, point) / 1000;
                }
                point.addProperty("mileage", String.format("%.2f", mileage));
                run.add(point);
                first = first == null ? point : first;
                last = point;
            }
            if (first != null && from <= start + 3600) {
                JsonObject stop = new JsonObject();
                stop.addProperty("s_time", time(Math.max(start, from)));
                stop.addProperty("e_time", time(Math.min(start + 3600, to)));
                stop.addProperty("duration", ((Math.min(start + 3600, to) - Math.max(start, from)) / 60) + " min");
                stop.add("lat84", first.get("lat84"));
                stop.add("lon84", first.get("lon84"));
                stop.add("lat", first.get("lat"));
                stop.add("lon", first.get("lon"));
                stop.addProperty("address", place(first.get("lat84").getAsDouble(), first.get("lon84").getAsDouble()));
                park.add(stop);
            }
            JsonObject base = new JsonObject();
            // the ends as "lon,lat" (BD-09); the app asks getAddress for their places
            base.addProperty("s_address", first == null ? "" : first.get("lon").getAsString() + "," + first.get("lat").getAsString());
            base.addProperty("e_address", last == null ? "" : last.get("lon").getAsString() + "," + last.get("lat").getAsString());
            JsonObject track = new JsonObject();
            track.add("base_info", base);
            track.add("park", park);
            track.add("run", run);
            return ok(track);
        });
    }

    private static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Metres between two stored points. */
    private static double metres(JsonObject a, JsonObject b) {
        return com.prirenix.tong.utils.CommonUtil.getDistanceMeter(a.get("lon84").getAsDouble(), a.get("lat84").getAsDouble(),
                b.get("lon84").getAsDouble(), b.get("lat84").getAsDouble());
    }

    /** The fences of an account as the server holds them. */
    public synchronized List<JsonObject> fences(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : fences) {
            if (element.getAsJsonObject().get("uid").getAsString().equals(userId)) {
                list.add(element.getAsJsonObject());
            }
        }
        return list;
    }

    JsonObject deviceByCid(String cid) {
        for (JsonObject device : devices.values()) {
            if (device.get("cid").getAsString().equals(cid)) {
                return device;
            }
        }
        return null;
    }

    private static JsonObject group(String name, JsonArray list) {
        JsonObject group = new JsonObject();
        group.addProperty("group_name", name);
        group.add("devices", list);
        return group;
    }

    /** The page that a request's pageSize (20 when none) and pageIndex (from 1) ask for. */
    static List<JsonObject> page(List<JsonObject> all, Request r) {
        int size = Math.max(1, parseInt(r.get("pageSize"), 20));
        int from = (Math.max(1, parseInt(r.get("pageIndex"), 1)) - 1) * size;
        return all.subList(Math.min(from, all.size()), Math.min(from + size, all.size()));
    }

    static int parseInt(String text, int otherwise) {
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

    /** Records a notice of a device, as the server does when the device reports an alarm. */
    public synchronized void addNotice(String eid, String type, String time) {
        JsonObject notice = new JsonObject();
        notice.addProperty("eid", eid);
        notice.addProperty("type", type);
        notice.addProperty("time", time);
        notice.add("lat84", devices.get(eid).get("lat84"));
        notice.add("lon84", devices.get(eid).get("lon84"));
        notice.addProperty("address", "");
        notices.add(notice);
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

    /** One request on a connection: the request line, the headers, a body of Content-Length bytes. */
    private void serve(Socket socket) {
        try (socket; InputStream in = new java.io.BufferedInputStream(socket.getInputStream());
             OutputStream out = socket.getOutputStream()) {
            String[] requestLine = readLine(in).split(" ");
            int length = 0;
            for (String header = readLine(in); !header.isEmpty(); header = readLine(in)) {
                if (header.toLowerCase().startsWith("content-length:")) {
                    length = Integer.parseInt(header.substring(15).trim());
                }
            }
            String target = requestLine.length > 1 ? requestLine[1] : "/";
            if (target.startsWith("http://")) {
                int slash = target.indexOf('/', 7);
                target = slash < 0 ? "/" : target.substring(slash);
            }
            int question = target.indexOf('?');
            String path = question < 0 ? target : target.substring(0, question);
            Map<String, String> params = new HashMap<>();
            parseForm(question < 0 ? "" : target.substring(question + 1), params);
            parseForm(new String(in.readNBytes(length), StandardCharsets.UTF_8), params);
            byte[] body;
            String type = "application/json; charset=utf-8";
            String status = "200 OK";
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
                status = "404 Not Found";
                body = "not found".getBytes(StandardCharsets.UTF_8);
            }
            out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(body);
        } catch (IOException | RuntimeException e) {
            // a broken request or connection: nothing to answer
        }
    }

    private static String readLine(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream line = new java.io.ByteArrayOutputStream();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString(StandardCharsets.UTF_8);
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
