/*
 * A small replacement of the tracking server, for local runs and tests of the app; it is not the real server.
 *
 *   java -cp gson-2.10.1.jar stubs/server/TrackerServer.java <port> stubs/server/data.json [<keystore.p12> <storepass>]
 *
 * It answers the app's API (API.java) under http://127.0.0.1:<port>/api/, the device icons under /images/, and
 * the route (/route/v1/driving/...) and address (/geo_address) services that the app names by host. With a
 * PKCS12 keystore and its password it also answers those two services over HTTPS on 127.0.0.1:443 (needs root).
 *
 * Users, device groups, devices with their tracks, alerts, events and named places come from the data file and
 * live in memory. Times in the file are seconds relative to the start, which is "now": what lies before it has
 * happened, at any hour of the day. Tracks are waypoints; a leg between two different places is driven at
 * constant speed (a point every 30 s), a leg between equal places is parked (a point every 5 min). Only points
 * and events whose time has come are shown.
 */

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class TrackerServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZONE);
    static final Set<String> ALERT_TYPES = Set.of("overspeed", "stop_duration", "idle_duration", "move_start");
    /** Speed of the route service's answers, in km/h. */
    static final double ROUTE_SPEED = 40;
    static final SecureRandom RANDOM = new SecureRandom();

    static Data data;
    static final Map<String, User> sessions = new LinkedHashMap<>();
    static final List<Map<String, Object>> commands = new ArrayList<>();
    static int nextAlertId;

    // ---- data file ----

    static class Data {
        List<User> users;
        List<Group> groups;
        List<Device> devices;
        List<Alert> alerts;
        List<Event> events;
        List<Place> places;
    }

    static class User {
        String email, password;
    }

    static class Group {
        int id;
        String title;
    }

    static class Device {
        int id, group;
        String name, imei, device_model, protocol, sim_number, additional_notes, icon_type, color;
        Integer expires_in_days;
        double[][] track;
        transient String expirationDate;
        transient List<Sample> samples;
    }

    static class Alert {
        int id;
        String name, type;
        int overspeed, idle_duration, stop_duration;
        List<Integer> devices;
        long created;
    }

    static class Event {
        long t;
        int id, device;
        Integer alert;
        String type, message;
    }

    static class Place {
        String name;
        double lat, lng;
    }

    /** One track point; speed (km/h) and course belong to the leg that starts here. */
    record Sample(long t, double lat, double lng, int speed, int course) {
    }

    /** An error answer: {status: 0, message} with an HTTP code. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    interface Handler {
        void handle(HttpExchange ex) throws Exception;
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 2 && args.length != 4) {
            System.err.println("usage: java -cp <gson jar> TrackerServer.java <port> <data.json> [<keystore.p12> <storepass>]");
            System.exit(2);
        }
        System.setProperty("java.awt.headless", "true");
        load(Path.of(args[1]));

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        http.createContext("/api/", wrap(TrackerServer::api));
        http.createContext("/images/", wrap(TrackerServer::icon));
        addServices(http);
        http.start();
        System.out.println("Tracker server stub on http://127.0.0.1:" + args[0] + "/api/");

        if (args.length == 4) {
            char[] pass = args[3].toCharArray();
            KeyStore keyStore = KeyStore.getInstance("PKCS12");
            try (InputStream in = new FileInputStream(args[2])) {
                keyStore.load(in, pass);
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, pass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(kmf.getKeyManagers(), null, null);
            HttpsServer https;
            try {
                https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            } catch (java.net.BindException e) {
                System.out.println("Port 443 is taken: the route and address services stay with its holder");
                return;
            }
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            addServices(https);
            https.start();
            System.out.println("Route and address services on https://127.0.0.1:443/");
        }
    }

    /** The route and address services, answered on both ports. */
    static void addServices(HttpServer server) {
        server.createContext("/route/v1/driving/", wrap(TrackerServer::route));
        server.createContext("/geo_address", wrap(TrackerServer::address));
    }

    static void load(Path file) throws IOException {
        data = GSON.fromJson(Files.readString(file), Data.class);
        long now = now();
        for (Device d : data.devices) {
            d.samples = densify(d.track, now);
            if (d.expires_in_days != null) d.expirationDate = time(now + d.expires_in_days * 86400L);
        }
        for (Alert a : data.alerts) {
            a.created += now;
            nextAlertId = Math.max(nextAlertId, a.id + 1);
        }
        // Ids grow with time, so the newest event has the largest id.
        data.events.sort(Comparator.comparingLong(e -> e.t));
        for (int i = 0; i < data.events.size(); i++) {
            data.events.get(i).t += now;
            data.events.get(i).id = i + 1;
        }
    }

    static List<Sample> densify(double[][] track, long base) {
        List<Sample> out = new ArrayList<>();
        int course = 0;
        for (int i = 0; i + 1 < track.length; i++) {
            double[] a = track[i], b = track[i + 1];
            long t0 = base + (long) a[0], t1 = base + (long) b[0];
            double meters = distance(a[1], a[2], b[1], b[2]);
            boolean moving = meters > 1;
            int speed = moving ? (int) Math.round(meters / (t1 - t0) * 3.6) : 0;
            if (moving) course = bearing(a[1], a[2], b[1], b[2]);
            for (long t = t0; t < t1; t += moving ? 30 : 300) {
                double f = (t - t0) / (double) (t1 - t0);
                out.add(new Sample(t, round(a[1] + (b[1] - a[1]) * f, 6), round(a[2] + (b[2] - a[2]) * f, 6), speed, course));
            }
        }
        double[] last = track[track.length - 1];
        out.add(new Sample(base + (long) last[0], last[1], last[2], 0, course));
        return out;
    }

    // ---- HTTP plumbing ----

    static HttpHandler wrap(Handler handler) {
        return ex -> {
            try {
                handler.handle(ex);
            } catch (Fail f) {
                send(ex, f.code, map("status", 0, "message", f.getMessage()));
            } catch (Exception e) {
                e.printStackTrace();
                send(ex, 500, map("status", 0, "message", String.valueOf(e)));
            } finally {
                ex.close();
            }
        };
    }

    static void send(HttpExchange ex, int code, Object body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + code);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query and form-body parameters together; a repeated name (devices[]) keeps every value. */
    static Map<String, List<String>> params(HttpExchange ex) throws IOException {
        Map<String, List<String>> params = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), params);
        parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        return params;
    }

    static void parse(String encoded, Map<String, List<String>> params) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
        }
    }

    static String one(Map<String, List<String>> params, String key) {
        List<String> values = params.get(key);
        return values == null ? null : values.get(0);
    }

    static String required(Map<String, List<String>> params, String key) {
        String value = one(params, key);
        if (value == null || value.isBlank()) throw new Fail(422, "The " + key + " field is required.");
        return value;
    }

    static int number(String key, String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new Fail(422, "The " + key + " must be a number.");
        }
    }

    static int number(Map<String, List<String>> params, String key) {
        return number(key, required(params, key));
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    static Map<String, Object> ok() {
        return map("status", 1);
    }

    // ---- the API ----

    static synchronized void api(HttpExchange ex) throws IOException {
        String method = ex.getRequestURI().getPath().substring("/api/".length());
        Map<String, List<String>> p = params(ex);
        if (method.equals("login")) {
            login(ex, p);
            return;
        }
        String hash = one(p, "user_api_hash");
        User user = hash == null ? null : sessions.get(hash);
        if (user == null) {
            send(ex, 401, map("status", 0, "message", "Unauthenticated."));
            return;
        }
        long now = now();
        switch (method) {
            case "get_devices" -> send(ex, 200, devices(now));
            case "get_events" -> send(ex, 200, map("status", 1, "items", events(p, now)));
            case "get_history" -> send(ex, 200, map("status", 1, "items", history(p, now)));
            case "get_alerts" -> {
                List<Object> alerts = new ArrayList<>();
                for (Alert a : data.alerts) alerts.add(alertJson(a));
                send(ex, 200, map("status", 1, "items", map("alerts", alerts)));
            }
            case "add_alert" -> {
                Alert alert = new Alert();
                readAlert(p, alert);
                alert.id = nextAlertId++;
                alert.created = now;
                data.alerts.add(alert);
                send(ex, 200, map("status", 1, "id", alert.id));
            }
            case "edit_alert" -> {
                String id = one(p, "alert_id") != null ? one(p, "alert_id") : one(p, "id");
                if (id == null) throw new Fail(422, "The alert_id field is required.");
                readAlert(p, alert(number("alert_id", id)));
                send(ex, 200, ok());
            }
            case "destroy_alert" -> {
                data.alerts.remove(alert(number(p, "alert_id")));
                send(ex, 200, ok());
            }
            case "send_gprs_command" -> {
                Device d = device(number(p, "device_id"));
                String type = required(p, "type");
                Map<String, Object> command = map("time", time(now), "device_id", d.id, "type", type, "message", one(p, "message"));
                commands.add(command);
                System.out.println("GPRS command: " + GSON.toJson(command));
                send(ex, 200, map("status", 1, "message", "Command sent."));
            }
            case "edit_device" -> {
                Device d = device(number(p, "device_id"));
                if (one(p, "name") != null) d.name = required(p, "name").trim();
                if (one(p, "sim_number") != null) d.sim_number = one(p, "sim_number").trim();
                if (one(p, "additional_notes") != null) d.additional_notes = one(p, "additional_notes");
                send(ex, 200, ok());
            }
            case "change_password" -> {
                String password = required(p, "password");
                if (!password.equals(one(p, "password_confirmation"))) {
                    throw new Fail(422, "The password confirmation does not match.");
                }
                user.password = password;
                send(ex, 200, ok());
            }
            default -> throw new Fail(404, "Unknown method " + method + ".");
        }
    }

    static void login(HttpExchange ex, Map<String, List<String>> p) throws IOException {
        String email = required(p, "email").trim(), password = required(p, "password");
        for (User u : data.users) {
            if (u.email.equalsIgnoreCase(email) && u.password.equals(password)) {
                byte[] bytes = new byte[16];
                RANDOM.nextBytes(bytes);
                String hash = HexFormat.of().formatHex(bytes);
                sessions.put(hash, u);
                send(ex, 200, map("status", 1, "user_api_hash", hash));
                return;
            }
        }
        throw new Fail(401, "Wrong email or password.");
    }

    static Device device(int id) {
        for (Device d : data.devices) if (d.id == id) return d;
        throw new Fail(404, "Device " + id + " not found.");
    }

    static Alert findAlert(Integer id) {
        for (Alert a : data.alerts) if (id != null && a.id == id) return a;
        return null;
    }

    static Alert alert(int id) {
        Alert a = findAlert(id);
        if (a == null) throw new Fail(404, "Alert " + id + " not found.");
        return a;
    }

    /** Index of the last sample at or before now, or 0 when the track has not begun. */
    static int at(List<Sample> samples, long now) {
        int k = 0;
        while (k + 1 < samples.size() && samples.get(k + 1).t() <= now) k++;
        return k;
    }

    static List<Object> devices(long now) {
        List<Object> groups = new ArrayList<>();
        for (Group g : data.groups) {
            List<Object> items = new ArrayList<>();
            for (Device d : data.devices) if (d.group == g.id) items.add(deviceJson(d, now));
            if (!items.isEmpty()) groups.add(map("id", g.id, "title", g.title, "items", items));
        }
        return groups;
    }

    static Map<String, Object> deviceJson(Device d, long now) {
        List<Sample> s = d.samples;
        int k = at(s, now);
        Sample p = s.get(k);
        // A device is offline before its track begins and ten minutes after its last point.
        boolean offline = p.t() > now || (k == s.size() - 1 && now - p.t() > 600);
        boolean moving = !offline && p.speed() > 0;
        int stopStart = k;
        while (stopStart > 0 && s.get(stopStart - 1).speed() == 0) stopStart--;
        List<Object> tail = new ArrayList<>();
        for (int i = Math.max(0, k - 4); i <= k; i++) tail.add(map("lat", s.get(i).lat(), "lng", s.get(i).lng()));
        return map("id", d.id, "name", d.name,
                "online", offline ? "offline" : moving ? "online" : "ack",
                "time", time(p.t()), "timestamp", p.t(),
                "lat", p.lat(), "lng", p.lng(), "speed", moving ? p.speed() : 0, "course", p.course(),
                "protocol", d.protocol,
                "stop_duration", duration(moving ? 0 : Math.max(0, now - s.get(stopStart).t())),
                "icon", map("path", "images/devices/" + d.id + ".png", "type", d.icon_type),
                "sensors", List.of(map("name", "Ignition", "value", moving ? "On" : "Off")),
                "tail", tail,
                "device_data", map("id", d.id, "imei", d.imei, "sim_number", nonNull(d.sim_number),
                        "device_model", nonNull(d.device_model), "expiration_date", d.expirationDate,
                        "additional_notes", nonNull(d.additional_notes)));
    }

    static Map<String, Object> events(Map<String, List<String>> p, long now) {
        Integer deviceId = one(p, "device_id") == null ? null : number(p, "device_id");
        String type = one(p, "type");
        long from = one(p, "date_from") == null ? Long.MIN_VALUE : parseTime(one(p, "date_from"), false);
        long to = one(p, "date_to") == null ? now : Math.min(now, parseTime(one(p, "date_to"), true));
        List<Object> list = new ArrayList<>();
        for (int i = data.events.size() - 1; i >= 0; i--) {
            Event e = data.events.get(i);
            if (e.t < from || e.t > to) continue;
            if (deviceId != null && e.device != deviceId) continue;
            if (type != null && !type.isEmpty() && !type.equals(e.type)) continue;
            Device d = device(e.device);
            Sample s = d.samples.get(at(d.samples, e.t));
            Alert a = findAlert(e.alert);
            Map<String, Object> additional = a != null && a.type.equals("overspeed") ? map("overspeed_speed", a.overspeed) : map();
            list.add(map("id", e.id, "device_id", d.id, "alert_id", e.alert == null ? 0 : e.alert, "type", e.type,
                    "name", a != null ? a.name : e.message, "message", e.message, "device_name", d.name,
                    "time", time(e.t), "latitude", s.lat(), "longitude", s.lng(), "speed", s.speed(),
                    "additional", additional));
        }
        return map("total", list.size(), "data", list);
    }

    // ---- alerts ----

    /** An alert's value (km/h or minutes) goes in the field named like its type; move_start has none. */
    static int value(Alert a) {
        return switch (a.type) {
            case "overspeed" -> a.overspeed;
            case "idle_duration" -> a.idle_duration;
            case "stop_duration" -> a.stop_duration;
            default -> 0;
        };
    }

    static Map<String, Object> alertJson(Alert a) {
        Map<String, Object> json = map("id", a.id, "name", a.name, "type", a.type, "devices", a.devices,
                "created_at", time(a.created));
        if (!a.type.equals("move_start")) json.put(a.type, value(a));
        return json;
    }

    /** Fills name, type, the type's value and devices[] from the form, all required. */
    static void readAlert(Map<String, List<String>> p, Alert alert) {
        String name = required(p, "name").trim(), type = required(p, "type");
        if (!ALERT_TYPES.contains(type)) throw new Fail(422, "The selected type is invalid.");
        boolean hasValue = !type.equals("move_start");
        // The app's edit_alert call sends the value of every type as "overspeed".
        int value = hasValue ? number(p, one(p, type) == null ? "overspeed" : type) : 0;
        if (hasValue && value <= 0) throw new Fail(422, "The " + type + " must be at least 1.");
        List<Integer> devices = new ArrayList<>();
        for (String id : p.getOrDefault("devices[]", List.of())) devices.add(device(number("devices", id)).id);
        if (devices.isEmpty()) throw new Fail(422, "The devices field is required.");
        alert.name = name;
        alert.type = type;
        alert.overspeed = type.equals("overspeed") ? value : 0;
        alert.idle_duration = type.equals("idle_duration") ? value : 0;
        alert.stop_duration = type.equals("stop_duration") ? value : 0;
        alert.devices = devices;
    }

    // ---- history ----

    static List<Object> history(Map<String, List<String>> p, long now) {
        Device d = device(number(p, "device_id"));
        long from = parseTime(required(p, "from_date") + " " + required(p, "from_time"), false);
        long to = Math.min(now, parseTime(required(p, "to_date") + " " + required(p, "to_time"), true));
        int stops = one(p, "stops") == null ? 180 : number(p, "stops");
        List<Sample> s = new ArrayList<>();
        for (Sample sample : d.samples) if (sample.t() >= from && sample.t() <= to) s.add(sample);

        // Runs of moving legs are drives; a run of parked legs is a stop when it lasts at least
        // `stops` seconds, otherwise it belongs to the drive around it.
        List<int[]> pieces = new ArrayList<>();
        for (int i = 0; i + 1 < s.size(); ) {
            boolean moving = s.get(i).speed() > 0;
            int j = i;
            while (j + 1 < s.size() && (s.get(j).speed() > 0) == moving) j++;
            int status = moving || s.get(j).t() - s.get(i).t() < stops ? 1 : 2;
            int[] last = pieces.isEmpty() ? null : pieces.get(pieces.size() - 1);
            if (status == 1 && last != null && last[2] == 1) last[1] = j;
            else pieces.add(new int[]{i, j, status});
            i = j;
        }
        List<Object> items = new ArrayList<>();
        for (int[] piece : pieces) {
            int a = piece[0], b = piece[1], status = piece[2];
            double km = 0;
            int top = 0;
            for (int k = a; k < b; k++) {
                km += distance(s.get(k).lat(), s.get(k).lng(), s.get(k + 1).lat(), s.get(k + 1).lng()) / 1000;
                top = Math.max(top, s.get(k).speed());
            }
            // A "drive" that never moved (a short wait at the edge of the range) is left out.
            if (status == 1 && km == 0) continue;
            long seconds = s.get(b).t() - s.get(a).t();
            List<Object> points = new ArrayList<>();
            for (int k = a; k <= b; k++) {
                Sample x = s.get(k);
                // The last point of a stop is where the next drive begins: it still stands.
                int speed = k < b || status == 1 ? x.speed() : 0;
                points.add(map("lat", x.lat(), "lng", x.lng(), "speed", speed, "course", x.course(), "time", time(x.t())));
            }
            items.add(map("status", status, "time", duration(seconds),
                    "show", time(s.get(a).t()), "left", time(s.get(b).t()),
                    "distance", round(km, 2), "time_seconds", seconds,
                    "average_speed", status == 1 && seconds > 0 ? Math.round(km * 3600 / seconds) : 0,
                    "top_speed", status == 1 ? top : 0, "items", points));
        }
        return items;
    }

    // ---- icons, route and address ----

    static void icon(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring(ex.getRequestURI().getPath().lastIndexOf('/') + 1);
        if (!name.endsWith(".png")) throw new Fail(404, "Not found.");
        Device d = device(number("icon", name.substring(0, name.length() - 4)));
        // A 24 px square in the device's colour with a white arrow pointing north.
        BufferedImage image = new BufferedImage(24, 24, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.decode(d.color));
        g.fillRect(1, 1, 22, 22);
        g.setColor(Color.WHITE);
        g.fillPolygon(new int[]{12, 19, 5}, new int[]{4, 19, 19}, 3);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(ex, 200, "image/png", png.toByteArray());
    }

    /** /route/v1/driving/{lng},{lat};{lng},{lat}: a straight line of 11 points at ROUTE_SPEED. */
    static void route(HttpExchange ex) throws IOException {
        String[] ends = ex.getRequestURI().getPath().substring("/route/v1/driving/".length()).split(";");
        double[][] lngLat = new double[2][];
        try {
            for (int i = 0; i < 2; i++) {
                String[] parts = ends[i].split(",");
                lngLat[i] = new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
            }
        } catch (RuntimeException e) {
            send(ex, 400, map("code", "InvalidQuery", "message", "Expected {lng},{lat};{lng},{lat}."));
            return;
        }
        // A driving route service of this form follows the road network, so its geometry bends
        // with the streets and its duration comes from the roads driven. Here the geometry is the
        // straight segment between the two ends, cut into ten equal steps of both longitude and
        // latitude. The duration is that straight Haversine distance at the fixed ROUTE_SPEED: for
        // example, 2000 m at 40 km/h (11.11 m/s) gives 180 s.
        List<Object> coordinates = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            coordinates.add(List.of(round(lngLat[0][0] + (lngLat[1][0] - lngLat[0][0]) * i / 10, 6),
                    round(lngLat[0][1] + (lngLat[1][1] - lngLat[0][1]) * i / 10, 6)));
        }
        double meters = distance(lngLat[0][1], lngLat[0][0], lngLat[1][1], lngLat[1][0]);
        send(ex, 200, map("code", "Ok", "routes", List.of(map(
                "distance", round(meters, 1), "duration", round(meters / (ROUTE_SPEED / 3.6), 1),
                "geometry", map("type", "LineString", "coordinates", coordinates)))));
    }

    /** /geo_address?lat&lon: the name of the nearest place, as plain text. */
    static void address(HttpExchange ex) throws IOException {
        Map<String, List<String>> p = params(ex);
        double lat, lng;
        try {
            lat = Double.parseDouble(one(p, "lat"));
            lng = Double.parseDouble(one(p, "lon"));
        } catch (RuntimeException e) {
            throw new Fail(400, "lat and lon are required.");
        }
        // A reverse-geocoding service names the address found at the given point. This one answers
        // only the name of whichever data-file place lies closest by Haversine distance, however
        // far away that place is, so every point on the map gets one of those few names.
        Place nearest = null;
        for (Place place : data.places) {
            if (nearest == null || distance(lat, lng, place.lat, place.lng) < distance(lat, lng, nearest.lat, nearest.lng)) {
                nearest = place;
            }
        }
        send(ex, 200, "text/plain; charset=utf-8", nearest.name.getBytes(StandardCharsets.UTF_8));
    }

    // ---- helpers ----

    static long now() {
        return Instant.now().getEpochSecond();
    }

    static String time(long epochSeconds) {
        return FMT.format(Instant.ofEpochSecond(epochSeconds));
    }

    /** "yyyy-MM-dd", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd HH:mm:ss"; an open end reaches to the end of its minute or day. */
    static long parseTime(String text, boolean end) {
        String s = text.trim();
        if (s.length() == 10) s += end ? " 23:59:59" : " 00:00:00";
        else if (s.length() == 16) s += end ? ":59" : ":00";
        try {
            return LocalDateTime.parse(s.replace(' ', 'T')).atZone(ZONE).toEpochSecond();
        } catch (DateTimeParseException e) {
            throw new Fail(422, "Bad date " + text + ".");
        }
    }

    /** 3725 gives "1h 2min 5s", 65 gives "1min 5s". */
    static String duration(long seconds) {
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return (h > 0 ? h + "h " : "") + (h > 0 || m > 0 ? m + "min " : "") + s + "s";
    }

    static String nonNull(String s) {
        return s == null ? "" : s;
    }

    static double round(double value, int digits) {
        double scale = Math.pow(10, digits);
        return Math.round(value * scale) / scale;
    }

    /** Haversine distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Initial bearing in whole degrees, 0 = north, clockwise. */
    static int bearing(double lat1, double lng1, double lat2, double lng2) {
        double f1 = Math.toRadians(lat1), f2 = Math.toRadians(lat2), dl = Math.toRadians(lng2 - lng1);
        double y = Math.sin(dl) * Math.cos(f2);
        double x = Math.cos(f1) * Math.sin(f2) - Math.sin(f1) * Math.cos(f2) * Math.cos(dl);
        return (int) Math.round((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }
}
