// Stand-in for the taxi dispatch backend: HTTP server, push channel, map services and the admin path for tests.
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;

import static backend.Api.o;

/**
 * Starts on 127.0.0.1: HTTP (/driver, /common, /admin, /php, /route, /suggest, /photo) on one port,
 * the push channel on another, and points the app at itself through the system properties
 * server.url, php.url, node.url and route.url.
 * Tests: {@code BackendServer s = BackendServer.start(); ... s.stop(); s.restart(); }.
 * On its own: {@code main [httpPort [pushPort]]} (8080 and 5000 by default).
 */
public class BackendServer {
    static final String DATA = "stubs/server/backend/data.json";

    public final State state;
    private final PushChannel push;
    private final Api api;
    private HttpServer http;
    private ScheduledExecutorService timer;
    private int httpPort, pushPort;

    private BackendServer(State state) {
        this.state = state;
        this.push = new PushChannel(state);
        this.api = new Api(state, push, this);
    }

    /** Loads data.json (relative to the working directory, the project root) and binds free ports. */
    public static BackendServer start() throws Exception {
        return start(0, 0);
    }

    public static BackendServer start(int httpPort, int pushPort) throws Exception {
        BackendServer s = new BackendServer(new State(DATA));
        s.bind(httpPort, pushPort);
        return s;
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? Integer.parseInt(args[1]) : 5000);
        System.out.println("Backend stand-in: HTTP " + s.base() + ", push channel 127.0.0.1:" + s.pushPort);
    }

    private void bind(int hp, int pp) throws Exception {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", hp), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        httpPort = http.getAddress().getPort();
        push.start(pp);
        pushPort = push.port();
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "backend-timer");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleWithFixedDelay(() -> {
            synchronized (state) {
                api.fireDue();
            }
        }, 1, 5, TimeUnit.SECONDS);
        System.setProperty("server.url", base());
        System.setProperty("php.url", base() + "/php");
        System.setProperty("route.url", base() + "/route");
        System.setProperty("node.url", "http://127.0.0.1:" + pushPort);
    }

    /** Stops HTTP and the push channel (open push connections are closed); the state stays. */
    public void stop() {
        http.stop(0);
        push.stop();
        timer.shutdownNow();
    }

    /** Binds the same ports again after stop(). */
    public void restart() throws Exception {
        bind(httpPort, pushPort);
    }

    public String base() {
        return "http://127.0.0.1:" + httpPort;
    }

    public int pushPort() {
        return pushPort;
    }

    // ---- admin path ----

    /** A passenger's order over the data's orderDefaults (MissionInfo wire names, e.g. {"paymentType":2,"options":[1]}); returns its id. */
    public long placeOrder(String json) throws IOException {
        synchronized (state) { return api.place(State.M.readTree(json), false, 0, 0); }
    }

    /** A booking starting at timeOfStart (epoch ms); a fine above 0 is charged if the driver gives it back. */
    public long placeBooking(String json, long timeOfStart, double fine) throws IOException {
        synchronized (state) { return api.place(State.M.readTree(json), true, timeOfStart, fine); }
    }

    public void cancelByClient(long missionId) {
        synchronized (state) { api.cancelByClient(state.missions.get(missionId)); }
    }

    public boolean dispatcherMessage(long driverId, String text) {
        synchronized (state) { return api.pushTo(driverId, "dispatcher_message", "text", text); }
    }

    /** Pushes any message, e.g. {"event":"driver_forced_state_refresh"}; true if an open connection took it. */
    public boolean push(long driverId, String json) throws IOException {
        synchronized (state) { return api.send(driverId, (ObjectNode) State.M.readTree(json)); }
    }

    /** The client's answer to the card request and the payment's success; pushed as soon as the app has asked. */
    public void setCardConsent(long missionId, boolean agree, boolean paid) {
        synchronized (state) {
            State.Mission m = state.missions.get(missionId);
            m.cardAgree = agree;
            m.cardPaid = paid;
            api.cardEvents(m);
        }
    }

    /** Sends booked_fired for a taken booking now; true if sent. */
    public boolean fireBooking(long missionId) {
        synchronized (state) { return api.fire(state.missions.get(missionId)); }
    }

    /** The code sent by SMS for the driver's pending phone change. */
    public String phoneCode(long driverId) {
        synchronized (state) { return state.drivers.get(driverId).phoneCode; }
    }

    public void setVersions(String current, String minimum) {
        synchronized (state) {
            state.currentVersion = current;
            state.minimumVersion = minimum;
        }
    }

    public State.Driver driver(long id) {
        return state.drivers.get(id);
    }

    public State.Mission mission(long id) {
        return state.missions.get(id);
    }

    public boolean connected(long driverId) {
        return push.connected(driverId);
    }

    /** The admin calls over HTTP (POST, JSON body), for a server started on its own. */
    private JsonNode admin(String path, JsonNode r) throws IOException {
        switch (path) {
            case "/admin/order": return o("missionId", api.place(r, false, 0, 0));
            case "/admin/booking": return o("missionId", api.place(r.path("order"), true, r.path("timeOfStart").asLong(), r.path("fine").asDouble()));
            case "/admin/cancelByClient": api.cancelByClient(state.missions.get(r.path("missionId").asLong())); return o();
            case "/admin/message": return o("sent", api.pushTo(r.path("driverId").asLong(), "dispatcher_message", "text", r.path("text").asText()));
            case "/admin/push": return o("sent", api.send(r.path("driverId").asLong(), (ObjectNode) r.path("message")));
            case "/admin/fireBooking": return o("sent", api.fire(state.missions.get(r.path("missionId").asLong())));
            case "/admin/phoneCode": return o("code", state.drivers.get(r.path("driverId").asLong()).phoneCode);
            default: return null;
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        int code = 200;
        String type = "application/json; charset=UTF-8";
        byte[] body;
        try {
            JsonNode out;
            if (ex.getRequestMethod().equals("GET")) {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                if (path.startsWith("/photo/")) {
                    type = "image/png";
                    out = null;
                    body = png(path);
                } else {
                    out = path.equals("/route") ? route(q) : path.equals("/suggest") ? suggest(q) : null;
                    body = out == null ? null : State.M.writeValueAsBytes(out);
                }
            } else {
                byte[] in = ex.getRequestBody().readAllBytes();
                JsonNode r = in.length == 0 ? State.M.createObjectNode() : State.M.readTree(in);
                synchronized (state) {
                    out = path.startsWith("/admin/") && !path.equals("/admin/driver/find") ? admin(path, r) : api.call(path, r);
                }
                body = out == null ? null : State.M.writeValueAsBytes(out);
            }
            if (body == null) {
                code = 404;
                body = State.M.writeValueAsBytes(Api.error(404, "Нет такого адреса: " + path));
            }
        } catch (Api.Refused e) {
            code = 401;
            body = State.M.writeValueAsBytes(Api.error(401, "Сессия недействительна"));
        } catch (Exception e) {
            code = e instanceof IllegalArgumentException ? 400 : 500;
            body = State.M.writeValueAsBytes(Api.error(code, String.valueOf(e)));
            if (code == 500) e.printStackTrace();
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null)
            for (String pair : raw.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        return q;
    }

    // ---- map services that can't be had: a straight line between the points ----

    /** GET /route?waypoints=lon lat,lon lat,... (as TwoGisRoutingRequest.getWaypointsAsString): the 2GIS routing shape. */
    private JsonNode route(Map<String, String> q) {
        String[] pts = q.get("waypoints").split(",");
        ArrayNode legs = Api.arr();
        // With n waypoints this gives n - 1 legs, each one step with one straight edge between
        // consecutive points, unlike the 2GIS service, which follows roads. So a drawn route or a
        // length summed from it covers only the direct segments.
        for (int i = 0; i + 1 < pts.length; i++) {
            ObjectNode edge = o("geometry", o("selection", "LINESTRING(" + pts[i].trim() + "," + pts[i + 1].trim() + ")"));
            legs.add(o("steps", Api.arr(o("edges", Api.arr(edge)))));
        }
        return o("result", o("items", Api.arr(o("legs", legs))));
    }

    /** GET /suggest?q=...: the known addresses in which a word starts with the typed text. */
    private JsonNode suggest(Map<String, String> q) {
        String typed = q.getOrDefault("q", "").trim().toLowerCase();
        ArrayNode list = Api.arr();
        for (JsonNode a : state.data.path("addresses")) {
            String address = a.path("address").asText();
            if (!typed.isEmpty() && (" " + address.toLowerCase().replace(",", " ")).contains(" " + typed)) list.add(address);
        }
        return list;
    }

    /** A plain square PNG placeholder, its colour taken from the name. */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) for (int x = 0; x < 48; x++) img.setRGB(x, y, name.hashCode() | 0x404040);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
