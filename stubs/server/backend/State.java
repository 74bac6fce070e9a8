// Stand-in for the taxi dispatch backend: its in-memory state, seeded from data.json, and the fare rules.
package backend;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Everything the backend knows. All access happens while holding this object's lock. */
public class State {
    static final ObjectMapper M = new ObjectMapper();
    /** The app subtracts 6 hours from the work period's times (the backend's clock runs 6 hours ahead). */
    static final long SHIFT = 6 * 3600_000L;

    public final JsonNode data;
    public final Map<Long, Driver> drivers = new LinkedHashMap<>();
    public final Map<Long, Mission> missions = new LinkedHashMap<>();
    public final Map<String, Long> tokens = new HashMap<>();
    public String currentVersion, minimumVersion;
    /** What the stand-in recorded, one JSON object per call. */
    public final List<JsonNode> sms = new ArrayList<>(), invites = new ArrayList<>(), locations = new ArrayList<>(),
            timeTracking = new ArrayList<>(), timers = new ArrayList<>(), cardRequests = new ArrayList<>(),
            tripDetails = new ArrayList<>(), pushed = new ArrayList<>();
    long nextMissionId = 1, nextToken = 1;

    public static class Driver {
        public long id;
        public String login, password;
        /** DriverInfo wire fields; photo addresses relative ("/photo/..."). */
        public ObjectNode info;
        /** DriverRequisiteInfoV2 wire fields. */
        public ObjectNode requisite;
        /** DriverStartWorkInfo wire fields (times as the backend sends them, 6 hours ahead), or null. */
        public ObjectNode period;
        public double balance;
        public boolean busy;
        public boolean located;
        public double lat, lon;
        public long deviceId;
        /** The push token the app signed in with (deviceInfo.newToken). */
        public String pushToken;
        public String phoneCode, newPhone;
        public final Set<Long> readNews = new HashSet<>();
        public final List<JsonNode> history = new ArrayList<>(), cash = new ArrayList<>();
    }

    public static class Mission {
        public long id;
        /** MissionInfo wire fields as placed (addresses, locations, client, options, payment type...). */
        public ObjectNode info;
        /** new, assigned, arrived, in_trip, finished, completed, canceled, handed_off; a taken booking is booked. */
        public String state = "new";
        public boolean booking, rerouting, fired, confirmed;
        public long timeOfStart;
        public double fine;
        public long driverId, handedOffBy;
        public int promisedMinutes, lateMinutes, typeReason;
        public long assignedAt, arrivedAt, seatedAt, finishedAt, pauseStart, pauseMillis;
        public int pausesCount;
        public String canceledBy, cancelComment;
        public JsonNode cancelReason;
        public final Set<Long> offeredTo = new HashSet<>(), declinedBy = new HashSet<>();
        /** Card payment: set by a test's call; null until then. */
        public Boolean cardAgree, cardPaid;
        public boolean cardAsked, payFinishAsked;
        /** The payment as computed at finish, recomputed on price calculation, kept at completion. */
        public ObjectNode paymentInfo;

        public boolean paused() {
            return pauseStart != 0;
        }
    }

    public State(String dataFile) throws Exception {
        data = M.readTree(new File(dataFile));
        currentVersion = data.path("version").path("current").asText();
        minimumVersion = data.path("version").path("minimum").asText();
        long now = System.currentTimeMillis();
        for (JsonNode n : data.path("drivers")) {
            Driver d = new Driver();
            d.id = n.path("info").path("id").asLong();
            d.login = n.path("login").asText();
            d.password = n.path("password").asText();
            d.info = (ObjectNode) n.path("info").deepCopy();
            d.requisite = (ObjectNode) n.path("requisite").deepCopy();
            d.balance = n.path("balance").asDouble();
            JsonNode p = n.path("workPeriod");
            if (!p.isMissingNode()) {
                long start = now + p.path("startInMinutes").asLong() * 60_000L;
                d.period = M.createObjectNode();
                d.period.put("id", p.path("id").asLong());
                d.period.put("startWork", start + SHIFT);
                d.period.put("endWork", start + p.path("hours").asLong() * 3600_000L + SHIFT);
                d.period.put("timeWorkInFactOfStarting", 0L);
                d.period.put("timeSecWork", 0L);
                d.period.put("timeSecRest", 0L);
                d.period.put("timeSecPayRest", 0L);
            }
            drivers.put(d.id, d);
        }
    }

    // ---- look-ups ----

    public Driver byToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : drivers.get(id);
    }

    String issueToken(Driver d) {
        String t = "t" + d.id + "-" + (nextToken++) + "-" + Long.toHexString(Double.doubleToLongBits(Math.random()));
        tokens.put(t, d.id);
        return t;
    }

    /** The order the driver is doing now (assigned up to finished, not yet completed), or null. */
    public Mission current(Driver d) {
        for (Mission m : missions.values())
            if (m.driverId == d.id && (m.state.equals("assigned") || m.state.equals("arrived")
                    || m.state.equals("in_trip") || m.state.equals("finished")))
                return m;
        return null;
    }

    public boolean free(Driver d) {
        return !d.busy && current(d) == null;
    }

    JsonNode tariff(int autoClass) {
        JsonNode first = null;
        for (JsonNode t : data.path("tariffs")) {
            if (first == null) first = t;
            if (t.path("autoClass").asInt() == autoClass) return t;
        }
        return first;
    }

    JsonNode service(int optionId) {
        for (JsonNode s : data.path("services"))
            if (s.path("optionId").asInt() == optionId) return s;
        return null;
    }

    // ---- geometry ----

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double km(Driver d, JsonNode to) {
        return km(d.lat, d.lon, to.path("latitude").asDouble(), to.path("longitude").asDouble());
    }

    static double km(JsonNode from, JsonNode to) {
        return km(from.path("latitude").asDouble(), from.path("longitude").asDouble(),
                to.path("latitude").asDouble(), to.path("longitude").asDouble());
    }

    /** Minutes to drive a distance in town (30 km/h), at least one. */
    static int minutes(double km) {
        return Math.max(1, (int) Math.ceil(km * 2));
    }

    /** Kilometres of the trip: straight line from the pickup to the (possibly rerouted) destination. */
    static double tripKm(Mission m) {
        return m.info.has("locationTo") ? km(m.info.path("locationFrom"), m.info.path("locationTo")) : 0;
    }

    // ---- fare ----

    /** PaymentInfo of a mission at this moment: trip, waiting beyond the free minutes, pauses, services. */
    ObjectNode payment(Mission m, String photoBase) {
        long now = System.currentTimeMillis();
        JsonNode t = tariff(m.info.path("autoType").asInt());
        int perMinute = t.path("perMinuteWaitAmount").asInt();
        long waitEnd = m.seatedAt != 0 ? m.seatedAt : now;
        long waitSec = m.arrivedAt == 0 ? 0 : (waitEnd - m.arrivedAt) / 1000 - data.path("freeWaitMinutes").asLong() * 60;
        int waitingOverFree = waitSec > 0 ? (int) ((waitSec + 59) / 60) : 0;
        long pauseMs = m.pauseMillis + (m.paused() ? now - m.pauseStart : 0);
        int pausesTime = (int) ((pauseMs / 1000 + 59) / 60);
        long end = m.finishedAt != 0 ? m.finishedAt : now;
        int missionTime = m.seatedAt == 0 ? 0 : (int) ((end - m.seatedAt) / 60_000);
        double km = Math.round(tripKm(m) * 10) / 10.0;
        double services = 0;
        ArrayNode list = M.createArrayNode();
        for (JsonNode o : m.info.path("options")) {
            JsonNode s = service(o.asInt());
            if (s == null) continue;
            list.add(withPhoto((ObjectNode) s.deepCopy(), "activePicUrl", photoBase));
            services += s.path("price").asDouble();
        }
        double trip = t.path("price").asInt() + Math.max(0, (int) km - t.path("kmIncluded").asInt()) * t.path("priceKm").asInt();
        ObjectNode p = M.createObjectNode();
        p.put("pausesTime", pausesTime);
        p.put("pausesCount", m.pausesCount);
        p.put("pausesPrice", (double) pausesTime * perMinute);
        p.put("waitingOverFree", waitingOverFree);
        p.put("waitingPrice", (double) waitingOverFree * perMinute);
        p.put("missionTime", missionTime);
        p.put("distanceInFact", km);
        p.put("expectedPrice", services);
        p.put("totalPrice", trip + services + (pausesTime + waitingOverFree) * perMinute);
        p.put("bonusesAmount", 0.0);
        p.put("useBonuses", false);
        p.put("billingStatus", 0);
        p.set("options", m.info.path("options").deepCopy());
        p.set("services", list);
        return p;
    }

    /** Makes a relative photo address absolute with the server's own base address. */
    static ObjectNode withPhoto(ObjectNode n, String field, String base) {
        if (n.path(field).asText("").startsWith("/")) n.put(field, base + n.path(field).asText());
        return n;
    }
}
