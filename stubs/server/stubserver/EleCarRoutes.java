/*
 * add() puts one handler per path into server.routes, and each answers from the StubServer's
 * shared devices, notices and orders, so a parameter update or an offline payment changes what
 * later calls return. The device, notice and riding routes find their device through device(),
 * with its fallback, while the update routes take the eid as given and demand ownership. Trips are
 * never stored: trips() rebuilds the same fourteen from loadedAt on each call, so an aid from the
 * riding record still matches in the details route. Day-grouped lists are paged first and grouped
 * after through day(), which needs them sorted newest first.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * The back-end stand-in's e-car endpoints (part of StubServer): a device's state and parameters,
 * its notices, its riding records and statistics, and rent orders, all computed from the server's
 * state. A device's trips: two a day (08:00 and 18:00, half an hour each) over the seven days
 * before the state was loaded, heading north-east from where the device is.
 */
final class EleCarRoutes {
    /**
     * Trip times, day boundaries and the count bars all turn on this zone, so the same state gives
     * other days on a machine in another zone.
     */
    private static final ZoneId ZONE = ZoneId.systemDefault();
    private final StubServer server;

    EleCarRoutes(StubServer server) {
        this.server = server;
    }

    /** The device an account asks for, or its first one when the eid is none of its own. */
    private JsonObject device(StubServer.Request r) {
        // An unknown userId gives null, which every caller turns into a refusal.
        JsonObject user = server.userById(r.get("userId"));
        if (user == null) {
            return null;
        }
        JsonObject first = null;
        for (JsonObject device : server.devices.values()) {
            if (server.isOwner(user, device) || server.isSharedWith(user, device)) {
                // A matching eid wins at once; the eid of a device the account neither owns nor
                // shares never matches, so such a request gets the first accessible device in the
                // iteration order of server.devices instead, or null when there is none.
                if (device.get("eid").getAsString().equals(r.get("eid"))) {
                    return device;
                }
                first = first == null ? device : first;
            }
        }
        return first;
    }

    private static String field(JsonObject device, String key, String otherwise) {
        return StubServer.field(device, key, otherwise);
    }

    void add() {
        server.routes.put("/api/EleCar/getEleDeviceLastState", r -> {
            JsonObject device = device(r);
            if (device == null) {
                return StubServer.refuse("no such device");
            }
            JsonObject state = new JsonObject();
            for (String key : new String[]{"eid", "imei", "name", "protocol", "lat84", "lon84"}) {
                state.add(key, device.get(key));
            }
            // Online unless the stored text is exactly offline; it decides the signal levels
            // below.
            boolean online = !"offline".equals(device.get("online").getAsString());
            // Only the stored text 启动 reports on; any other value reports off.
            state.addProperty("acc_state", "启动".equals(device.get("acc_state").getAsString()) ? "on" : "off");
            for (String key : new String[]{"defence_state", "lost_mode", "seat_state"}) {
                state.addProperty(key, field(device, key, "off"));
            }
            String soc = field(device, "soc", "80");
            state.addProperty("soc", soc);
            // The range is soc times 6 over 10 in integer division: soc 80 gives 48, soc 85 gives
            // 51; soc must be an integer text or parseInt throws.
            state.addProperty("endu_mileage", String.valueOf(Integer.parseInt(soc) * 6 / 10));
            state.addProperty("gsm_level", online ? "4" : "0");
            state.addProperty("gps_level", online ? "3" : "0");
            for (String key : new String[]{"ble_mac", "ble_pwd", "ble_aes", "ble_name"}) {
                state.addProperty(key, field(device, key, ""));
            }
            state.addProperty("have_ble", field(device, "have_ble", "0"));
            state.addProperty("acc_out_en", field(device, "acc_out_en", "0"));
            // StubServer.bd09 gives the pair sent as lat and lon, beside the lat84 and lon84
            // copied above.
            String[] bd = StubServer.bd09(device);
            state.addProperty("lat", bd[0]);
            state.addProperty("lon", bd[1]);
            state.addProperty("address", "");
            return StubServer.ok(state);
        });
        server.routes.put("/api/EleCar/getDevParameters", r -> {
            JsonObject device = device(r);
            if (device == null) {
                return StubServer.refuse("no such device");
            }
            JsonObject params = new JsonObject();
            String[][] defaults = {{"shake_value", "2"}, {"defence_radius", "300"}, {"acc_out_en", "0"}, {"ble_sensing", "0"},
                    {"unlimit_speed", "0"}, {"on_interval", "60"}, {"on_sleep_interval", "600"}, {"is_sleep_interval", "2"}};
            for (String[] d : defaults) {
                params.addProperty(d[0], field(device, d[0], d[1]));
            }
            // device() returns only owned or shared devices, so 1 here marks a device shared with
            // the caller.
            params.addProperty("share", server.isOwner(server.userById(r.get("userId")), device) ? "0" : "1");
            return StubServer.ok(params);
        });
        // Each row is a path suffix, the stored field it sets and the pattern the whole value must
        // match: [0-5] takes one digit from 0 to 5, so 7 or 10 is rejected.
        for (String[] update : new String[][]{{"updateShakeValue", "shake_value", "[0-5]"}, {"updateAccOutEnable", "acc_out_en", "[01]"},
                {"updateBleSensing", "ble_sensing", "[01]"}, {"updateUnlimitSpeed", "unlimit_speed", "[01]"}}) {
            server.routes.put("/api/EleCar/" + update[0], r -> {
                // Unlike the read routes this looks the eid up directly, with no fallback, and a
                // user it is only shared with is refused.
                JsonObject device = server.devices.get(r.get("eid"));
                JsonObject user = server.userById(r.get("userId"));
                if (device == null || user == null || !server.isOwner(user, device) || !r.get("value").matches(update[2])) {
                    return StubServer.fail("only the owner can set this");
                }
                // The value lands on the shared device object, so getDevParameters, and
                // getEleDeviceLastState for acc_out_en, report it from now on.
                device.addProperty(update[1], r.get("value"));
                return StubServer.ok("saved");
            });
        }
        server.routes.put("/api/EleCar/getNoticeMsgList", r -> {
            JsonObject device = device(r);
            if (device == null) {
                return StubServer.refuse("no such device");
            }
            List<JsonObject> found = new ArrayList<>();
            for (int i = 0; i < server.notices.size(); i++) {
                JsonObject notice = server.notices.get(i).getAsJsonObject();
                if (notice.get("eid").getAsString().equals(device.get("eid").getAsString())) {
                    JsonObject item = new JsonObject();
                    item.add("type", notice.get("type"));
                    item.add("time", notice.get("time"));
                    // tid is the notice's 1-based position in server.notices, not a stored id.
                    item.addProperty("tid", String.valueOf(i + 1));
                    found.add(item);
                }
            }
            // Time texts are compared as strings, newest first, which orders them by time when
            // they share the day-space-time layout split below; day() relies on this order.
            found.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
            JsonArray days = new JsonArray();
            // Paging comes before grouping, so one day can continue on the next page as its own
            // entry there.
            for (JsonObject notice : StubServer.page(found, r)) {
                String[] dayAndTime = notice.get("time").getAsString().split(" ");
                // The item keeps only the part after the space; the day part becomes its group's
                // time.
                notice.addProperty("time", dayAndTime[1]);
                day(days, dayAndTime[0], "notices").add(notice);
            }
            return StubServer.ok(days);
        });
        ridingRoutes();
        rentRoutes();
    }

    /** The list of a day's entry in a list grouped by day (newest first); the entry is added when it is new. */
    private static JsonArray day(JsonArray days, String day, String list) {
        // Only the last entry is compared, so input must arrive grouped by day: days A, A, B give
        // two entries, while A, B, A would give three.
        JsonObject last = days.size() == 0 ? null : days.get(days.size() - 1).getAsJsonObject();
        if (last == null || !last.get("time").getAsString().equals(day)) {
            last = new JsonObject();
            last.addProperty("time", day);
            last.add(list, new JsonArray());
            days.add(last);
        }
        return last.getAsJsonArray(list);
    }

    /** A device's trips, newest first. */
    private List<JsonObject> trips(JsonObject device) {
        // Today is the day of loadedAt, not of the clock, so the trips stay the same between
        // calls.
        LocalDate today = Instant.ofEpochSecond(server.loadedAt).atZone(ZONE).toLocalDate();
        double lat = device.get("lat84").getAsDouble(), lon = device.get("lon84").getAsDouble();
        List<JsonObject> trips = new ArrayList<>();
        // d from 1 to 7, with 18:00 before 08:00, yields fourteen trips newest first: yesterday
        // evening, yesterday morning, and so on back seven days.
        for (int d = 1; d <= 7; d++) {
            for (int hour : new int[]{18, 8}) {
                long start = today.minusDays(d).atTime(hour, 0).atZone(ZONE).toEpochSecond();
                // Mornings are 4.0 km and evenings 3.5, plus 0.5 per step of d mod 3: d 1 gives
                // 4.5 and 4.0, d 3 gives 4.0 and 3.5.
                double km = (hour == 8 ? 4.0 : 3.5) + (d % 3) * 0.5;
                JsonObject trip = new JsonObject();
                // The aid joins eid and start seconds, the key getRidingRecordDetails matches on.
                trip.addProperty("aid", device.get("eid").getAsString() + "-" + start);
                trip.addProperty("start", start);
                // Characters 11 to 15 of StubServer.time's text are taken as the HH:mm, giving for
                // example 08:00-08:30.
                trip.addProperty("time", StubServer.time(start).substring(11, 16) + "-" + StubServer.time(start + 1800).substring(11, 16));
                trip.addProperty("mileage", String.format("%.1f", km));
                trip.addProperty("interval", "30min");
                trip.addProperty("soc", String.valueOf(10 + d));
                // Average speed is km per half hour, so 4.5 km gives 9.0, and max_speed adds 7 to
                // that.
                trip.addProperty("speed", String.format("%.1f", km * 2));
                trip.addProperty("max_speed", String.format("%.1f", km * 2 + 7));
                JsonArray points = new JsonArray();
                for (int i = 0; i <= 6; i++) {
                    JsonObject point = new JsonObject();
                    // Seven points cut the distance into six equal steps at about 111 km to a
                    // degree, divided by the square root of 2 to move lat and lon alike: 4.5 km
                    // ends about 0.0287 degrees north and east of the device.
                    double step = km / 6 * i / 111.0 / Math.sqrt(2);
                    point.addProperty("lat84", String.format("%.6f", lat + step));
                    point.addProperty("lon84", String.format("%.6f", lon + step));
                    String[] bd = StubServer.bd09(point);
                    point.addProperty("lat", bd[0]);
                    point.addProperty("lon", bd[1]);
                    points.add(point);
                }
                trip.add("points", points);
                trips.add(trip);
            }
        }
        return trips;
    }

    /**
     * The first ten characters of StubServer.time's text, the date part that day() groups by.
     */
    private static String dayOf(long seconds) {
        return StubServer.time(seconds).substring(0, 10);
    }

    private void ridingRoutes() {
        server.routes.put("/api/EleCar/getRidingRecord", r -> {
            JsonObject device = device(r);
            if (device == null) {
                return StubServer.refuse("no such device");
            }
            JsonArray days = new JsonArray();
            for (JsonObject trip : StubServer.page(trips(device), r)) {
                day(days, dayOf(trip.get("start").getAsLong()), "trips").add(trip);
            }
            // A day's mileage sums only the trips on this page: yesterday with both its trips
            // gives 4.5 + 4.0 = 8.5.
            for (JsonElement day : days) {
                double km = 0;
                for (JsonElement trip : day.getAsJsonObject().getAsJsonArray("trips")) {
                    km += trip.getAsJsonObject().get("mileage").getAsDouble();
                }
                day.getAsJsonObject().addProperty("mileage", String.format("%.1f", km));
            }
            return StubServer.ok(days);
        });
        server.routes.put("/api/EleCar/getRidingRecordDetails", r -> {
            JsonObject device = device(r);
            // Trips are rebuilt and searched by aid; a missing device searches an empty list and
            // ends in the refusal below.
            for (JsonObject trip : device == null ? List.<JsonObject>of() : trips(device)) {
                if (trip.get("aid").getAsString().equals(r.get("aid"))) {
                    JsonArray points = trip.getAsJsonArray("points");
                    JsonObject first = points.get(0).getAsJsonObject(), last = points.get(points.size() - 1).getAsJsonObject();
                    JsonObject details = new JsonObject();
                    details.addProperty("s_address", StubServer.place(first.get("lat84").getAsDouble(), first.get("lon84").getAsDouble()));
                    details.addProperty("e_address", StubServer.place(last.get("lat84").getAsDouble(), last.get("lon84").getAsDouble()));
                    details.add("points", points);
                    return StubServer.ok(details);
                }
            }
            return StubServer.refuse("no such trip");
        });
        // type 1: the seven days to the timestamp's day; 2: the five weeks to its week; 3: the six months to its month
        server.routes.put("/api/EleCar/getRidingCountList", r -> {
            JsonObject device = device(r);
            // -1 is the fallback handed to StubServer.parseInt; any negative timestamp is refused.
            long timestamp = StubServer.parseInt(r.get("timestamp"), -1);
            String type = r.get("type");
            if (device == null || timestamp < 0 || !type.matches("[123]")) {
                return StubServer.refuse("no such device or period");
            }
            LocalDate end = Instant.ofEpochSecond(timestamp).atZone(ZONE).toLocalDate();
            ChronoUnit unit = type.equals("1") ? ChronoUnit.DAYS : type.equals("2") ? ChronoUnit.WEEKS : ChronoUnit.MONTHS;
            int bars = type.equals("1") ? 7 : type.equals("2") ? 5 : 6;
            // last is the start of the newest bar: the day itself, the Monday of its week (Monday
            // has value 1, so a Wednesday steps back 2 days), or the first of its month.
            LocalDate last = type.equals("1") ? end : type.equals("2") ? end.minusDays(end.getDayOfWeek().getValue() - 1) : end.withDayOfMonth(1);
            JsonArray details = new JsonArray();
            double total = 0, max = 0;
            java.util.Set<String> days = new java.util.HashSet<>();
            List<JsonObject> trips = trips(device);
            // Bars are built oldest first, each over the half-open span from up to to: with type 2
            // the first bar starts four weeks before last.
            for (int i = bars - 1; i >= 0; i--) {
                LocalDate from = last.minus(i, unit), to = from.plus(1, unit);
                double km = 0, speed = 0;
                int minutes = 0;
                for (JsonObject trip : trips) {
                    LocalDate on = Instant.ofEpochSecond(trip.get("start").getAsLong()).atZone(ZONE).toLocalDate();
                    // Every trip is tested against every bar; trips lie only in the seven days
                    // before loadedAt, so bars outside them stay zero.
                    if (!on.isBefore(from) && on.isBefore(to)) {
                        km += trip.get("mileage").getAsDouble();
                        minutes += 30;
                        speed = Math.max(speed, trip.get("max_speed").getAsDouble());
                        // total_days counts distinct dates with a trip across all bars, not per
                        // bar.
                        days.add(on.toString());
                    }
                }
                JsonObject bar = new JsonObject();
                // ISO dates give yyyy-MM for months and MM-dd through substring(5) otherwise;
                // time_detail ends one day before to, so the span reads inclusive.
                bar.addProperty("time", type.equals("3") ? from.toString().substring(0, 7) : from.toString().substring(5));
                bar.addProperty("time_detail", type.equals("1") ? from.toString() : from + " ~ " + to.minusDays(1));
                bar.addProperty("mileage", String.valueOf(Math.round(km)));
                bar.addProperty("minutes", String.valueOf(minutes));
                // Each trip adds 30 minutes, so trips of 4.5 and 4.0 km give 8.5 km over 60
                // minutes, 8.5 km/h; an empty bar reports 0 rather than dividing by zero minutes.
                bar.addProperty("avg_speed", minutes == 0 ? "0" : String.format("%.1f", km / (minutes / 60.0)));
                bar.addProperty("max_speed", String.format("%.1f", speed));
                details.add(bar);
                total += km;
                // The maximum is taken over rounded bar mileages, while the total adds the
                // unrounded ones.
                max = Math.max(max, Math.round(km));
            }
            JsonObject count = new JsonObject();
            count.addProperty("total_mileage", String.format("%.1f", total));
            count.addProperty("total_days", String.valueOf(days.size()));
            count.addProperty("mileage_max", String.valueOf(max));
            count.add("details", details);
            return StubServer.ok(count);
        });
    }

    /** Rent orders of the account's devices; an order waiting for payment (待支付) can be paid offline. */
    private void rentRoutes() {
        server.routes.put("/api/rent/getRentOrdersByTime", r -> {
            JsonObject user = server.userById(r.get("userId"));
            long timestamp = StubServer.parseInt(r.get("s_timestamp"), -1);
            // Only an account whose isRentManager is 1 may list orders; anyone else, and any
            // negative timestamp, is refused.
            if (user == null || timestamp < 0 || !"1".equals(field(user, "isRentManager", "0"))) {
                return StubServer.refuse("not a rent manager");
            }
            // Orders are picked by the text prefix of s_time, so s_time must be stored in the
            // layout StubServer.time gives.
            String day = dayOf(timestamp);
            JsonArray list = new JsonArray();
            double income = 0;
            for (JsonElement element : server.orders) {
                JsonObject order = element.getAsJsonObject();
                JsonObject device = server.devices.get(order.get("eid").getAsString());
                if (device == null || !server.isOwner(user, device) || !order.get("s_time").getAsString().startsWith(day)) {
                    continue;
                }
                // The device fields go on a copy, leaving the stored order as it was.
                JsonObject item = order.deepCopy();
                item.add("dev_name", device.get("name"));
                item.add("license_num", device.get("license"));
                item.add("qrcode", device.get("qrcode"));
                list.add(item);
                // Orders still waiting for payment are listed but add nothing to income.
                income += "待支付".equals(order.get("state").getAsString()) ? 0 : order.get("cost").getAsDouble();
            }
            JsonObject base = new JsonObject();
            base.addProperty("income_amount", String.format("%.2f", income));
            base.addProperty("cash_out_amount", "0.00");
            base.addProperty("income_amount_time", day);
            JsonObject data = new JsonObject();
            data.add("base_info", base);
            data.add("orders", list);
            return StubServer.ok(data);
        });
        server.routes.put("/api/rent/returnCarOffLinePay", r -> {
            JsonObject user = server.userById(r.get("userId"));
            for (JsonElement element : server.orders) {
                JsonObject order = element.getAsJsonObject();
                JsonObject device = server.devices.get(order.get("eid").getAsString());
                // Only the first order with that oid, on a device the caller owns and still
                // waiting for payment, changes, in place in server.orders, so its cost joins that
                // day's income from then on; paying it a second time fails.
                if (order.get("oid").getAsString().equals(r.get("oid")) && user != null && device != null
                        && server.isOwner(user, device) && "待支付".equals(order.get("state").getAsString())) {
                    order.addProperty("state", "已完成");
                    order.addProperty("remarks", "paid offline");
                    return StubServer.ok("returned");
                }
            }
            return StubServer.fail("no order waiting for payment");
        });
    }
}
