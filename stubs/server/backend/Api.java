// Stand-in for the taxi dispatch backend: the driver, common, admin and PHP paths the app calls, answered from the state.
package backend;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import backend.State.Driver;
import backend.State.Mission;
import ru.renrizo.common.mobileexchange.model.client.*;
import ru.renrizo.common.mobileexchange.model.common.*;
import ru.renrizo.common.mobileexchange.model.common.billing.paymobile.*;
import ru.renrizo.common.mobileexchange.model.common.rates.PaymentInfo;
import ru.renrizo.common.mobileexchange.model.driver.*;
import ru.renrizo.common.mobileexchange.model.web.*;

/**
 * Answers are built as JSON with the wire names, handed to the app's model class (Jackson sets its fields)
 * and serialised from that model, so the app reads exactly what its model holds.
 * Request fields read here: missionId; time (assign, late, take a handed-off
 * order: minutes); busy (/busy); pause (/mission/pause: true begins, false ends, absent toggles); addressTo and
 * locationTo (/mission/rerouting); reason, comment (/mission/cancel); action (/mission/booked/confirm: false
 * cancels the booking); location (/php/location). The driver is the security_token's, else driverId.
 */
class Api {
    /**
     * Thrown by driver when a security_token matches no driver; it is a separate type from the
     * IllegalArgumentException that need and mission throw for an unknown driver or order.
     */
    static class Refused extends RuntimeException {
    }

    /**
     * Ignoring unknown properties lets as() convert a body carrying fields the model lacks, which
     * addLacking then puts back; with FAIL_ON_EMPTY_BEANS off, a model with no properties
     * serialises to {} instead of throwing.
     */
    private static final ObjectMapper MODELS = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
    /**
     * Keys are "Model.field" paths; add returns true only the first time a key goes in, so each
     * missing field is printed at most once per process.
     */
    private static final Set<String> lacking = Collections.synchronizedSet(new HashSet<>());

    private final State st;
    private final PushChannel push;
    private final BackendServer srv;

    Api(State st, PushChannel push, BackendServer srv) {
        this.st = st;
        this.push = push;
        this.srv = srv;
    }

    /** The answer for a POST to path, or null for an unknown path. */
    JsonNode call(String path, JsonNode r) {
        // An exception from a case is not caught here: need and mission throw
        // IllegalArgumentException, and driver throws Refused.
        switch (path) {
            case "/common/checkVersion": return checkVersion(r);
            case "/driver/login": return login(r);
            case "/common/configuration/v3": return configuration(r);
            // An unknown propName gives a null propValue, because text returns null for a missing
            // node.
            case "/common/property": return as(PropertyResponse.class, o("propValue", text(st.data.path("properties"), text(r, "propName"))));
            // The driver's single requisite is wrapped in a one-element array; with no known
            // driver, need throws.
            case "/driver/requisite/v2": return as(DriverRequisiteResponseV2.class, o("driverRequisiteInfos", arr(need(driver(r)).requisite)));
            // driver(r) runs only so that an unknown security_token is refused; a request with no
            // token goes through, whatever its driverId.
            case "/driver/servicesPrices": driver(r); return as(ServicePriceResponse.class, o("servicePriceInfos", services()));
            case "/driver/freeWaitTime": return freeWaitTime(r);
            case "/driver/getStartWork": case "/driver/startWork": return startWork(r, path.equals("/driver/startWork"));
            case "/driver/location/timeTracking": return timeTracking(r);
            // The stored record is the request without its token, stamped with the server's time.
            case "/driver/saveTimersData": st.timers.add(record(r)); return as(TimersDataResponse.class, o());
            case "/driver/busy": return busy(need(driver(r)), r);
            case "/driver/mission/assign": return assign(r);
            // Only the declining driver's id is added, so inRadius stops listing the order for
            // that driver; its state stays as it was.
            case "/driver/mission/decline": mission(r).declinedBy.add(need(driver(r)).id); return as(DeclineMissionResponse.class, o());
            case "/driver/mission/late": return step(r, "mission_late_response", DriverLateResponse.class);
            case "/driver/mission/arrived": return step(r, "mission_arrived_response", DriverArrivedResponse.class);
            case "/driver/mission/seated": return step(r, "mission_started_response", ClientSeatedResponse.class);
            case "/driver/mission/pause": return pause(r);
            case "/driver/mission/rerouting": return rerouting(r);
            case "/driver/mission/cancel": return cancel(r);
            // History holds the newest trip first, because complete inserts at index 0.
            case "/driver/mission/history": return as(TripsHistoryResponse.class, o("history", arr(need(driver(r)).history.toArray(new JsonNode[0]))));
            // driver(r) may be null here; view then reports booked as false and the arrival
            // estimate as 5 minutes.
            case "/driver/mission/details": return as(MissionInfo.class, view(mission(r), driver(r)));
            case "/php/MissionFinishedInfo": return finish(r);
            case "/php/PriceCalculation": return priceCalculation(r);
            case "/php/MissionCompleteCashFlow": return complete(r);
            case "/driver/askClientForPaymentCard": return card(r, false);
            case "/driver/payOrderFinish": return card(r, true);
            case "/driver/mission/booked": return booked(r);
            case "/driver/checkTakeBooked": return takeBooked(r);
            case "/driver/mission/booked/confirm": return confirmBooked(r);
            case "/driver/timeStartBooked": return startBooked(r);
            case "/driver/lateDriverBookedMin": return lateBooked(r);
            case "/driver/actualMissionInRadius": return inRadius(r);
            case "/driver/missionDeclined": return handOff(r);
            case "/driver/takeMissionDeclined": return takeHandedOff(r);
            case "/driver/updatePhone": return updatePhone(r);
            case "/driver/confirmationPhone": return confirmPhone(r);
            case "/driver/news": return as(DriverNewsResponse.class, o("errorCodeHelper", error(0, null), "newsInfoList", newsList(need(driver(r)), false)));
            case "/driver/freshNews": return as(DriverFreshNewsResponse.class, o("newsInfoList", newsList(need(driver(r)), true)));
            // A missing newsId reads as 0 and is stored as read like any other id.
            case "/driver/setNewsAsRead": need(driver(r)).readNews.add(r.path("newsId").asLong()); return as(ReadNewsResponse.class, o());
            case "/driver/ratings": return ratings();
            case "/driver/tripDetailsText": return tripDetails(r);
            case "/common/smsSendDefault": st.sms.add(record(r)); return as(SmsSendDefaultResponse.class, o("sendSms", true));
            case "/common/invite": st.invites.add(record(r)); return as(InviteFriendResponse.class, o());
            case "/admin/driver/find": return as(AdministrativeDriverInfoResponse.class, o("driverInfo", driverInfo(need(driver(r)))));
            case "/common/driver/info": return as(DriverInfo.class, driverInfo(need(driver(r))));
            case "/php/getsupportphone": driver(r); return as(SupportPhoneResponse.class, o("phone", st.data.path("supportPhone").asText()));
            case "/php/getnearestterminals": return terminals(r);
            case "/php/CashFlow": case "/php/CurrentCashFlow": return cashFlow(r, path.equals("/php/CurrentCashFlow"));
            case "/php/CashTotal": return as(CashTotalResponse.class, o("finalBalance", need(driver(r)).balance));
            case "/php/GetDeviceId": return as(GetDeviceIdResponse.class, o("deviceId", deviceId(need(driver(r)))));
            // The location may sit under "location" or be the body itself; locate ignores it when
            // there is no latitude.
            case "/php/location": locate(need(driver(r)), r.has("location") ? r.path("location") : r, "php");
                return as(DriverLocationResponse.class, o("timestamp", System.currentTimeMillis()));
            default: return null;
        }
    }

    // ---- session ----

    private JsonNode checkVersion(JsonNode r) {
        String v = text(r, "version");
        // Code -1 means below the minimum version, 1 below the current one, 0 up to date; for
        // example "2.3" against a minimum of "2.5" gives -1.
        int code = compare(v, st.minimumVersion) < 0 ? -1 : compare(v, st.currentVersion) < 0 ? 1 : 0;
        String msg = code == -1 ? "Необходимо обновить приложение до версии " + st.currentVersion
                : code == 1 ? "Доступна новая версия " + st.currentVersion : null;
        // The code and message go both at the top level and inside errorCodeHelper.
        ObjectNode answer = error(code, msg);
        answer.set("errorCodeHelper", error(code, msg));
        return as(CheckVersionResponse.class, answer);
    }

    private static int compare(String a, String b) {
        // A null version counts as "0"; b must not be null. Parts split on dots.
        String[] x = (a == null ? "0" : a).split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Missing parts count as 0, so "1.2" equals "1.2.0"; each non-digit becomes 0, so
            // "1.2b" reads part 20 and is newer than "1.3". An empty part, as in "1..2", makes
            // parseInt throw.
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private JsonNode login(JsonNode r) {
        // The first driver whose login and password both match wins; a missing field is null and
        // never matches.
        for (Driver d : st.drivers.values())
            if (d.login.equals(text(r, "login")) && d.password.equals(text(r, "password"))) {
                // The push token is overwritten on each login; with no deviceInfo.newToken it
                // becomes the empty string.
                d.pushToken = r.path("deviceInfo").path("newToken").asText();
                return as(LoginDriverResponse.class, o("driverInfo", driverInfo(d), "security_token", st.issueToken(d)));
            }
        // A failed login answers with null fields and no error code.
        return as(LoginDriverResponse.class, o("driverInfo", null, "security_token", null));
    }

    private JsonNode configuration(JsonNode r) {
        Driver d = need(driver(r));
        Mission m = st.current(d);
        // Without a current order, the mission is null, the payment an empty PaymentInfo and the
        // pause start 0.
        ObjectNode state = o("missionInfo", m == null ? null : view(m, d),
                "paymentInfo", m == null ? as(PaymentInfo.class, o()) : payment(m),
                "lastPauseStartTime", m == null ? 0L : m.pauseStart,
                "state", serverState(d, m));
        // counts[0] is the bookings this driver holds and counts[1] the open ones, as bookedCounts
        // returns them.
        int[] counts = bookedCounts(d);
        return as(SystemConfiguration_V3_Response.class, o("serverStateInfo", state, "useMap", st.data.path("useMap").asText(),
                "rates", arr(o("autoClassRateInfos", st.data.path("tariffs"))), "history", arr(d.history.toArray(new JsonNode[0])),
                "bookedToMe", counts[0], "bookedNew", counts[1]));
    }

    /** ServerState: 0 free, 1 busy, 2 assigned, 3 arrived, 4 in trip (also finished, not yet paid). */
    private static int serverState(Driver d, Mission m) {
        if (m == null) return d.busy ? 1 : 0;
        // Any state of the current order other than assigned or arrived counts as 4.
        return m.state.equals("assigned") ? 2 : m.state.equals("arrived") ? 3 : 4;
    }

    // ---- salaried drivers ----

    private JsonNode startWork(JsonNode r, boolean start) {
        Driver d = need(driver(r));
        if (d.period == null) return as(DriverStartWorkResponse.class, error(1, "Смена не назначена"));
        ObjectNode p = d.period;
        // The period node is changed in place, so the future flag stays in the stored period until
        // the next call.
        boolean future = p.path("startWork").asLong() - State.SHIFT > System.currentTimeMillis();
        p.put("future", future);
        // Only /driver/startWork starts the shift, and only while no start time is stored; later
        // calls keep the first start and skip the balance and time checks.
        if (start && p.path("timeWorkInFactOfStarting").asLong() == 0) {
            // A negative balance is checked before the start time, so a driver with both gets code
            // 1.
            if (d.balance < 0)
                return as(DriverStartWorkResponse.class, error(1, "Баланс отрицательный. Пополните баланс, чтобы начать смену"));
            if (future) return as(DriverStartWorkResponse.class, error(2, "Смена ещё не началась"));
            p.put("timeWorkInFactOfStarting", System.currentTimeMillis());
        }
        ObjectNode answer = error(0, null);
        // The answer gets a copy, detached from the stored period.
        answer.set("driverStartWorkInfo", p.deepCopy());
        return as(DriverStartWorkResponse.class, answer);
    }

    private JsonNode timeTracking(JsonNode r) {
        Driver d = need(driver(r));
        st.timeTracking.add(record(r));
        locate(d, r.path("location"), "timeTracking");
        if (d.period != null) {
            // Missing counters are stored as 0.
            d.period.put("timeSecWork", r.path("timeWork").asLong());
            d.period.put("timeSecRest", r.path("timeRest").asLong());
            d.period.put("timeSecPayRest", r.path("timePayRest").asLong());
        }
        return as(DriverLocationV2Response.class, error(0, null));
    }

    // ---- the order's life ----

    private JsonNode assign(JsonNode r) {
        Mission m = mission(r);
        Driver d = need(actor(r, m));
        // The order goes only when it is new, not a booking, and the driver has no current order;
        // otherwise nothing changes.
        boolean ok = m.state.equals("new") && !m.booking && st.current(d) == null;
        if (ok) take(m, d, r.path("time").asInt(), "assigned");
        // The HTTP answer is always empty; the app learns the outcome from this push's assigned
        // flag.
        pushTo(d.id, "mission_assign_response", "missionId", m.id, "assigned", ok);
        return as(AssignMissionResponse.class, o());
    }

    private JsonNode busy(Driver d, JsonNode r) {
        // Without a busy field each call flips the flag.
        d.busy = r.has("busy") ? r.path("busy").asBoolean() : !d.busy;
        return as(BusyDriverResponse.class, o());
    }

    /** Binds the order (assigned) or booking (booked) to the driver with the promised minutes; the other drivers lose it. */
    private void take(Mission m, Driver d, int minutes, String state) {
        // The promised minutes feed view's arrival time; a booking is taken with 0.
        m.state = state;
        m.driverId = d.id;
        m.promisedMinutes = minutes;
        m.assignedAt = System.currentTimeMillis();
        // Every other driver hears of it, connected or not; send drops what cannot be delivered.
        for (Driver other : st.drivers.values())
            if (other.id != d.id) pushTo(other.id, "mission_became_unavailable", "missionId", m.id);
    }

    /** late (time: minutes), arrived, seated: the order moves on and the driver hears the matching event. */
    private JsonNode step(JsonNode r, String event, Class<?> answer) {
        Mission m = mission(r);
        // Late only adds its minutes, leaving the state; view adds them to the promised time.
        if (event.equals("mission_late_response")) m.lateMinutes += r.path("time").asInt();
        if (event.equals("mission_arrived_response")) m.arrivedAt = System.currentTimeMillis();
        if (event.equals("mission_started_response")) m.seatedAt = System.currentTimeMillis();
        // Once seatedAt is set the state is in_trip, even if arrival was never reported; arrivedAt
        // then stays 0 and freeWaitTime counts 0 minutes waited.
        if (!event.equals("mission_late_response")) m.state = m.seatedAt != 0 ? "in_trip" : "arrived";
        // A mission with driverId 0 pushes nothing, as send returns false.
        pushTo(m.driverId, event, "missionId", m.id);
        return as(answer, o());
    }

    private JsonNode pause(JsonNode r) {
        Mission m = mission(r);
        // A begin while already paused, or an end while not paused, changes nothing and pushes
        // nothing; the answer is errorCode 0 either way.
        boolean begin = r.has("pause") ? r.path("pause").asBoolean() : !m.paused();
        long now = System.currentTimeMillis();
        if (begin && !m.paused()) {
            m.pauseStart = now;
            m.pausesCount++;
            pushTo(m.driverId, "mission_pause_begin_response", "missionId", m.id);
        } else if (!begin && m.paused()) {
            endPause(m);
            pushTo(m.driverId, "mission_pause_end_response", "missionId", m.id);
        }
        return result(null);
    }

    private static void endPause(Mission m) {
        // Calling it when not paused does nothing, so finish and complete can call it freely.
        if (!m.paused()) return;
        // The finished pause's length is added to the running total and pauseStart cleared, so a
        // later pause starts a fresh interval.
        m.pauseMillis += System.currentTimeMillis() - m.pauseStart;
        m.pauseStart = 0;
    }

    private JsonNode rerouting(JsonNode r) {
        Mission m = mission(r);
        String to = text(r, "addressTo");
        // A missing addressTo is stored as JSON null.
        m.info.put("addressTo", to);
        JsonNode loc = r.has("locationTo") ? r.path("locationTo") : null;
        // A locationTo in the request wins; otherwise the first known address equal to addressTo,
        // ignoring case, gives the coordinates.
        for (JsonNode a : st.data.path("addresses"))
            if (loc == null && a.path("address").asText().equalsIgnoreCase(to))
                loc = o("latitude", a.path("latitude").asDouble(), "longitude", a.path("longitude").asDouble());
        if (loc != null) m.info.set("locationTo", loc);
        else m.info.remove("locationTo");
        // The flag is never cleared here; view reports it on every later read.
        m.rerouting = true;
        return result(null);
    }

    private JsonNode cancel(JsonNode r) {
        Mission m = mission(r);
        Driver d = need(actor(r, m));
        // A booking is given back, not canceled, and may cost the driver its fine.
        if (m.state.equals("booked")) {
            cancelBooking(m, d);
            return as(CancelMissionResponse.class, o());
        }
        // Any other state is canceled, even a finished order.
        m.state = "canceled";
        m.canceledBy = "driver";
        m.cancelReason = r.path("reason");
        m.cancelComment = text(r, "comment");
        pushTo(d.id, "mission_driver_canceled_response", "missionId", m.id);
        return as(CancelMissionResponse.class, o());
    }

    /** Free waiting minutes left (negative: minutes waited beyond them) and minutes waited since arrival. */
    private JsonNode freeWaitTime(JsonNode r) {
        Mission m = mission(r);
        long end = m.seatedAt != 0 ? m.seatedAt : System.currentTimeMillis();
        // Waiting runs from arrival to seating, or to now, in whole minutes: with freeWaitMinutes
        // 5 and an arrival 7 min 40 s ago, waited is 7 and freeTimeInFact is -2.
        int waited = m.arrivedAt == 0 ? 0 : (int) ((end - m.arrivedAt) / 60_000);
        return as(FreeWaitTimeResponse.class, o("freeTimeInFact", st.data.path("freeWaitMinutes").asInt() - waited,
                "howLongWaitInFact", waited));
    }

    private JsonNode finish(JsonNode r) {
        Mission m = mission(r);
        // An open pause is closed first so its time counts in the price.
        endPause(m);
        // Repeated calls keep the first finish time.
        if (m.finishedAt == 0) m.finishedAt = System.currentTimeMillis();
        m.state = "finished";
        m.paymentInfo = payment(m);
        pushTo(m.driverId, "mission_finish_response", "missionId", m.id);
        return as(MissionFinishedResponse.class, o("paymentInfo", m.paymentInfo));
    }

    private JsonNode priceCalculation(JsonNode r) {
        Mission m = mission(r);
        // Options from the request replace the order's own before the price is worked out again.
        if (r.path("paymentInfo").has("options")) m.info.set("options", r.path("paymentInfo").path("options"));
        m.paymentInfo = payment(m);
        return as(PriceCalculationResponse.class, o("paymentInfo", m.paymentInfo));
    }

    /**
     * Writes the trip into history, and into the cash flow the earning less commission for a card that the card answer
     * said paid, else the commission, as for cash.
     */
    private JsonNode complete(JsonNode r) {
        Mission m = mission(r);
        Driver d = need(actor(r, m));
        // A completed order is not charged again when the call repeats.
        if (!m.state.equals("completed")) {
            endPause(m);
            if (m.finishedAt == 0) m.finishedAt = System.currentTimeMillis();
            // The request's billingStatus, default 2, is used only once cardPaid is TRUE; a cash
            // trip or an unpaid card is always 2.
            int billing = Boolean.TRUE.equals(m.cardPaid) ? r.path("paymentInfo").path("billingStatus").asInt(2) : 2;
            m.paymentInfo = payment(m);
            m.paymentInfo.put("billingStatus", billing);
            double total = m.paymentInfo.path("totalPrice").asDouble();
            // Commission is rounded to kopecks: a total of 350 at 15 percent gives round(5250)/100
            // = 52.5.
            double commission = Math.round(total * st.data.path("commissionPercent").asDouble()) / 100.0;
            // Billing 1 credits 297.5 in that example; otherwise only the 52.5 commission is
            // charged to the balance.
            if (billing == 1) cashLine(d, m, total - commission, 0);
            else cashLine(d, m, 0, commission);
            m.state = "completed";
            d.history.add(0, view(m, d));
            pushTo(d.id, "mission_payment_finished_response", "missionId", m.id);
        }
        return as(MissionCompleteResponsePHP.class, o());
    }

    private void cashLine(Driver d, Mission m, double income, double expense) {
        // The balance moves by income less expense, so a fine or commission can push it below 0,
        // which blocks startWork.
        d.balance += income - expense;
        d.cash.add(o("operationDate", System.currentTimeMillis(), "income", income, "expense", expense, "missionId", m.id,
                "addressFrom", text(m.info, "addressFrom"), "addressTo", text(m.info, "addressTo")));
    }

    // ---- card payment: the client's consent and the payment's success come from a test's call (setCardConsent) ----

    /** askClientForPaymentCard (recorded) or payOrderFinish; the answer says "not paid" until a test's call says paid. */
    private JsonNode card(JsonNode r, boolean finish) {
        Mission m = mission(r);
        // payOrderFinish only sets the flag; the request itself is not recorded.
        if (finish) m.payFinishAsked = true;
        else m.cardAsked = st.cardRequests.add(record(r));
        // If a test already set the decision or result, it is pushed at once.
        cardEvents(m);
        return finish ? paid(m) : as(AskClientForPaymentCardResponse.class, o());
    }

    private static JsonNode paid(Mission m) {
        // A null or false cardPaid gives errorCode 1 with the failure message.
        return result(Boolean.TRUE.equals(m.cardPaid) ? null : "Оплата не прошла");
    }

    /** Pushes the client's decision and the payment's result once they are both asked for and set. */
    void cardEvents(Mission m) {
        if (m.cardAsked && m.cardAgree != null) {
            // Each flag is cleared as its event goes out, so one ask yields one push even if the
            // values stay set.
            m.cardAsked = false;
            pushTo(m.driverId, "mission_client_payment_card_decision", "missionId", m.id, "agree", m.cardAgree);
        }
        if (m.payFinishAsked && m.cardPaid != null) {
            m.payFinishAsked = false;
            pushTo(m.driverId, "mission_card_payment_result", "missionId", m.id, "result", m.cardPaid,
                    "answer", m.cardPaid ? "Оплата прошла успешно" : "Оплата не прошла");
        }
    }

    // ---- bookings ----

    private int[] bookedCounts(Driver d) {
        int toMe = 0, open = 0;
        for (Mission m : st.missions.values()) {
            if (!m.booking) continue;
            // Every open booking counts, but a taken one only for the driver who holds it.
            if (m.state.equals("new")) open++;
            else if (m.state.equals("booked") && m.driverId == d.id) toMe++;
        }
        return new int[]{toMe, open};
    }

    private JsonNode booked(JsonNode r) {
        Driver d = need(driver(r));
        ArrayNode list = State.M.createArrayNode();
        for (Mission m : st.missions.values())
            if (m.booking && (m.state.equals("new") || m.state.equals("booked") && m.driverId == d.id)) list.add(view(m, d));
        int[] counts = bookedCounts(d);
        return as(BookedResponse.class, o("missions", list, "bookedToMe", counts[0], "bookedNew", counts[1]));
    }

    private JsonNode takeBooked(JsonNode r) {
        Mission m = mission(r);
        Driver d = need(driver(r));
        // Unlike assign, a current order does not stop a driver from taking a booking.
        boolean ok = m.booking && m.state.equals("new");
        if (ok) take(m, d, 0, "booked");
        pushTo(d.id, "take_booked_response", "missionId", m.id, "took", ok);
        return as(CheckTakeBookedResponse.class, o());
    }

    private JsonNode confirmBooked(JsonNode r) {
        Mission m = mission(r);
        Driver d = need(actor(r, m));
        // A missing action reads as true, so only an explicit false gives the booking back.
        if (!r.path("action").asBoolean(true)) {
            cancelBooking(m, d);
        } else {
            boolean ok = m.state.equals("booked") && m.driverId == d.id;
            // Once confirmed, a later failed confirm leaves it confirmed.
            m.confirmed |= ok;
            pushTo(d.id, "approve_booked_response", "missionId", m.id, "approved", ok);
        }
        return as(BookedMissionConfirmResponse.class, o());
    }

    /** The driver gives the booking back: it is open again; where the order names a fine, the driver pays it. */
    private void cancelBooking(Mission m, Driver d) {
        // Only the driver who holds the booking can give it back; for anyone else nothing changes
        // and the push says not found.
        boolean ok = m.state.equals("booked") && m.driverId == d.id;
        if (ok) {
            m.state = "new";
            m.driverId = 0;
            m.assignedAt = 0;
            m.confirmed = false;
            // Clearing fired lets fireDue remind the next driver who takes it.
            m.fired = false;
        }
        pushTo(d.id, "mission_booked_driver_cancel_response", "missionId", m.id, "canceled", ok,
                "message", ok ? "Бронь снята" : "Бронь не найдена");
        // The fine is charged as an expense line, lowering the balance.
        if (ok && m.fine > 0) {
            cashLine(d, m, 0, m.fine);
            pushTo(d.id, "mission_booked_fine_driver_response", "missionId", m.id, "fined", true);
        }
    }

    private JsonNode startBooked(JsonNode r) {
        Mission m = mission(r);
        Driver d = need(actor(r, m));
        // The booking becomes the driver's current order, assigned: arrival is reported as for any order.
        if (m.state.equals("booked") && m.driverId == d.id) {
            m.state = "assigned";
            m.assignedAt = System.currentTimeMillis();
        }
        return as(TimeStartBookedResponse.class, o());
    }

    private JsonNode lateBooked(JsonNode r) {
        Mission m = mission(r);
        // These minutes add to the same lateMinutes as /driver/mission/late.
        m.lateMinutes += r.path("lateDriverBookedMin").asInt();
        return as(LateDriverBookedResponse.class, o());
    }

    /** booked_fired to the driver who took the booking; true if sent. */
    boolean fire(Mission m) {
        if (!m.state.equals("booked")) return false;
        // fired is set before the push, so a failed push is not retried by fireDue.
        m.fired = true;
        // The start is formatted to whole seconds with the server's zone offset.
        String time = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(
                Instant.ofEpochMilli(m.timeOfStart).truncatedTo(ChronoUnit.SECONDS).atZone(ZoneId.systemDefault()));
        return pushTo(m.driverId, "booked_fired", "missionId", m.id, "time_starting", time,
                "from_address", text(m.info, "addressFrom"), "to_address", text(m.info, "addressTo"));
    }

    /** Fires the reminder of every taken booking that starts within bookedFireMinutes. */
    void fireDue() {
        // With bookedFireMinutes 30, a taken booking starting in 20 minutes fires now and one
        // starting in 40 waits; one already past its start fires too.
        long limit = System.currentTimeMillis() + st.data.path("bookedFireMinutes").asLong() * 60_000L;
        for (Mission m : st.missions.values())
            if (m.state.equals("booked") && !m.fired && m.timeOfStart <= limit) fire(m);
    }

    // ---- free orders and hand-offs ----

    private boolean open(Mission m) {
        return m.state.equals("new") && !m.booking;
    }

    private JsonNode inRadius(JsonNode r) {
        Driver d = need(driver(r));
        ArrayNode list = State.M.createArrayNode();
        for (Mission m : st.missions.values()) {
            // Orders this driver declined and orders too far away are skipped.
            if (!open(m) || m.declinedBy.contains(d.id) || !near(d, m)) continue;
            double km = d.located ? State.km(d, m.info.path("locationFrom")) : 0;
            // An unlocated driver sees distance 0; otherwise kilometres are rounded to two places,
            // so 3.14159 becomes 3.14.
            list.add(o("missionInfo", view(m, d), "distanceToClient", Math.round(km * 100) / 100.0));
        }
        return as(ActualMissionInRadiusResponse.class, o("distanceDetailsList", list));
    }

    /** Near: within nearbyKm of the pickup, or the driver's position is not known yet. */
    private boolean near(Driver d, Mission m) {
        // An unlocated driver counts as near every order.
        return !d.located || State.km(d, m.info.path("locationFrom")) <= st.data.path("nearbyKm").asDouble();
    }

    /**
     * The driver hands the current order off: it is offered to nearby free drivers with the place the car stands
     * ("location": the driver's last position, else the pickup) and each one's arrival time; the driver turns busy.
     */
    private JsonNode handOff(JsonNode r) {
        Mission m = mission(r);
        Driver d = need(actor(r, m));
        // Only the driver's own current, unfinished order can be handed off.
        if (m.driverId != d.id || st.current(d) != m || m.state.equals("finished"))
            return as(MissionDeclinedResponse.class, error(1, "Заказ не найден"));
        m.state = "handed_off";
        // handedOffBy stays set after driverId is cleared, so view still shows this driver and
        // actor falls back to them.
        m.handedOffBy = d.id;
        m.typeReason = r.path("typeReason").asInt();
        m.driverId = 0;
        m.assignedAt = 0;
        d.busy = true;
        JsonNode at = d.located ? o("latitude", d.lat, "longitude", d.lon) : m.info.path("locationFrom");
        for (Driver other : st.drivers.values()) {
            // Offers go only to other free, connected, nearby drivers, each with a view using
            // their own arrival estimate.
            if (other.id == d.id || !st.free(other) || !push.connected(other.id) || !near(other, m)) continue;
            m.offeredTo.add(other.id);
            pushTo(other.id, "new_mission_declined", "missionId", m.id, "location", at, "missionInfo", as(MissionInfo.class, view(m, other)));
        }
        return as(MissionDeclinedResponse.class, error(0, null));
    }

    private JsonNode takeHandedOff(JsonNode r) {
        Mission m = mission(r);
        Driver d = need(driver(r));
        // Anyone without a current order may take it, even a driver it was never offered to.
        boolean ok = m.state.equals("handed_off") && st.current(d) == null;
        int minutes = r.path("time").asInt();
        if (ok) {
            take(m, d, minutes, "assigned");
            // The driver who handed it off hears who took it and the promised minutes; take has
            // already told them it is unavailable.
            pushTo(m.handedOffBy, "mission_declined_responded_notified", "missionId", m.id, "driverId", d.id, "arrivalTime", minutes);
        }
        // The taker hears the outcome either way, as after assign.
        pushTo(d.id, "mission_assign_response", "missionId", m.id, "assigned", ok);
        return as(TakeMissionDeclinedResponse.class, o());
    }

    // ---- profile, news, support ----

    private JsonNode updatePhone(JsonNode r) {
        Driver d = need(driver(r));
        d.newPhone = text(r, "phone");
        // Math.random()*9000 lies in [0, 9000), so the code is 1000 to 9999.
        d.phoneCode = String.valueOf(1000 + (int) (Math.random() * 9000));
        // The code is stored in the sms record, not sent anywhere.
        st.sms.add(o("phone", d.newPhone, "message", "Код подтверждения: " + d.phoneCode));
        return as(DriverNewPhoneResponse.class, o("sendCode", true, "phone", d.newPhone));
    }

    private JsonNode confirmPhone(JsonNode r) {
        Driver d = need(driver(r));
        // A non-null newPhone in the request must equal the pending number; otherwise the pending
        // number is used.
        String phone = r.hasNonNull("newPhone") ? text(r, "newPhone") : d.newPhone;
        // A wrong code leaves the pending number and code in place, so the driver can try again.
        boolean ok = d.phoneCode != null && d.phoneCode.equals(text(r, "code")) && phone != null && phone.equals(d.newPhone);
        if (ok) {
            d.info.put("phone", d.newPhone);
            d.phoneCode = null;
            d.newPhone = null;
        }
        return as(DriverConfirmationPhoneResponse.class, o("updatePhone", ok));
    }

    private ArrayNode newsList(Driver d, boolean unreadOnly) {
        ArrayNode list = State.M.createArrayNode();
        for (JsonNode n : st.data.path("news")) {
            boolean read = d.readNews.contains(n.path("id").asLong());
            if (unreadOnly && read) continue;
            // Each item is a copy, so the reading flag never reaches the shared news data.
            ObjectNode item = n.deepCopy();
            item.put("reading", read);
            list.add(item);
        }
        return list;
    }

    private JsonNode ratings() {
        List<Driver> list = new ArrayList<>(st.drivers.values());
        // Highest rating first; a missing rating counts as 0 and ties keep the map's order, as
        // List.sort is stable.
        list.sort((a, b) -> Double.compare(b.info.path("totalRating").asDouble(), a.info.path("totalRating").asDouble()));
        ArrayNode items = State.M.createArrayNode();
        for (Driver d : list)
            items.add(o("driverId", d.id, "firstName", text(d.info, "firstName"), "lastName", text(d.info, "lastName"),
                    "position", items.size() + 1, "driverRating", d.info.path("totalRating").asDouble()));
        return as(DriversRatingsResponse.class, o("ratings", items));
    }

    private JsonNode tripDetails(JsonNode r) {
        Driver d = need(driver(r));
        // history[0] is the latest completed trip, since complete inserts at the front.
        JsonNode last = d.history.isEmpty() ? null : d.history.get(0);
        String text = last == null ? "Поездок нет" : "Заказ " + last.path("id").asLong() + ": " + text(last, "addressFrom")
                + " - " + text(last, "addressTo") + ", " + last.path("price").asDouble() + " руб.";
        // The text is recorded, not sent; the answer always says sent.
        st.tripDetails.add(o("driverId", d.id, "phone", text(d.info, "phone"), "text", text));
        return as(GetTripDetailsTextResponse.class, o("sent", true));
    }

    private JsonNode terminals(JsonNode r) {
        Driver d = need(driver(r));
        List<JsonNode> list = new ArrayList<>();
        st.data.path("terminals").forEach(list::add);
        if (d.located)
            list.sort((a, b) -> Double.compare(State.km(d, a), State.km(d, b)));
        ArrayNode addresses = State.M.createArrayNode();
        for (JsonNode t : list) addresses.add(t.path("address").asText());
        return as(NearestTerminalsResponse.class, o("address", addresses));
    }

    private JsonNode cashFlow(JsonNode r, boolean currentShift) {
        Driver d = need(driver(r));
        long from = 0;
        if (currentShift) {
            // The current shift counts from its recorded start, else from local midnight; the full
            // list counts from 0.
            long started = d.period == null ? 0 : d.period.path("timeWorkInFactOfStarting").asLong();
            from = started != 0 ? started : LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        }
        ArrayNode lines = State.M.createArrayNode();
        double income = 0, expense = 0;
        for (JsonNode c : d.cash) {
            if (c.path("operationDate").asLong() < from) continue;
            lines.add(c);
            income += c.path("income").asDouble();
            expense += c.path("expense").asDouble();
        }
        // The purse's balance is the driver's balance, as on the purse button (CashTotal).
        return as(CashFlowResponse.class, o("cashInfo", lines, "incomeTotal", income, "expenseTotal", expense, "balanceTotal", d.balance));
    }

    private static long deviceId(Driver d) {
        // First call fixes it at 1000 plus the driver id, so driver 7 gets 1007; a non-zero value
        // set before is kept.
        if (d.deviceId == 0) d.deviceId = 1000 + d.id;
        return d.deviceId;
    }

    private void locate(Driver d, JsonNode loc, String source) {
        // A location without latitude changes nothing; a missing longitude reads as 0.
        if (!loc.has("latitude")) return;
        d.lat = loc.path("latitude").asDouble();
        d.lon = loc.path("longitude").asDouble();
        d.located = true;
        st.locations.add(o("source", source, "driverId", d.id, "time", System.currentTimeMillis(), "location", loc));
    }

    // ---- orders placed by the admin path (a passenger, the dispatcher) ----

    /** Places an order over the data's defaults; a booking starts at timeOfStart. Free connected drivers get new_mission. */
    long place(JsonNode order, boolean booking, long timeOfStart, double fine) {
        Mission m = new Mission();
        // Ids come from a counter in State, so each call makes a new order.
        m.id = st.nextMissionId++;
        // The defaults are copied so orders do not share them; the order's own fields then replace
        // them, and a non-object order adds nothing.
        m.info = st.data.path("orderDefaults").deepCopy();
        if (order != null && order.isObject()) m.info.setAll((ObjectNode) order);
        m.booking = booking;
        m.timeOfStart = booking ? timeOfStart : System.currentTimeMillis();
        m.fine = fine;
        // id and timeOfRequesting are set after the merge, so the caller cannot set them.
        m.info.put("id", m.id);
        m.info.put("timeOfRequesting", System.currentTimeMillis());
        if (!m.info.has("expectedPrice")) m.info.put("expectedPrice", payment(m).path("totalPrice").asDouble()); // base, km, services
        st.missions.put(m.id, m);
        for (Driver d : st.drivers.values()) {
            // Bookings go to every connected driver, plain orders only to connected free ones;
            // offeredTo later tells cancelByClient whom to notify.
            if (!push.connected(d.id) || !booking && !st.free(d)) continue;
            m.offeredTo.add(d.id);
            pushTo(d.id, booking ? "new_booked" : "new_mission", "missionId", m.id);
        }
        return m.id;
    }

    /** The client cancels: the driver on it (or every driver who saw it) hears mission_client_canceled. */
    void cancelByClient(Mission m) {
        String before = m.state;
        m.state = "canceled";
        m.canceledBy = "client";
        // A taken booking tells only its driver, with the booking's own event.
        if (before.equals("booked")) {
            pushTo(m.driverId, "mission_booked_client_canceled", "missionId", m.id);
            return;
        }
        // The set holds each driver once, even when the assigned driver was also offered the
        // order.
        Set<Long> told = new HashSet<>(m.offeredTo);
        if (m.driverId != 0) told.add(m.driverId);
        for (long id : told) pushTo(id, "mission_client_canceled", "missionId", m.id);
    }

    boolean pushTo(long driverId, String event, Object... kv) {
        ObjectNode msg = o("event", event);
        // The pairs are merged after the event, so an "event" key among them would replace it.
        msg.setAll(o(kv));
        return send(driverId, msg);
    }

    boolean send(long driverId, ObjectNode msg) {
        // driverId 0 means no driver: nothing is recorded or sent.
        if (driverId == 0) return false;
        // The message is logged before delivery, so it appears in pushed even when push.send
        // fails.
        st.pushed.add(o("driverId", driverId, "message", msg));
        return push.send(driverId, msg);
    }

    // ---- views ----

    int eta(Mission m, Driver d) {
        // Without a driver or a known position the estimate is a fixed 5 minutes.
        return d == null || !d.located ? 5 : State.minutes(State.km(d, m.info.path("locationFrom")));
    }

    /** The MissionInfo as the given driver sees it (booked means booked by this driver). */
    ObjectNode view(Mission m, Driver d) {
        // The order's info is copied so the per-driver fields never reach the stored order.
        ObjectNode n = m.info.deepCopy();
        n.put("id", m.id);
        n.put("booked", m.booking && d != null && m.driverId == d.id);
        n.put("rerouting", m.rerouting);
        n.put("distance", Math.round(State.tripKm(m) * 1000));
        n.put("timeOfStart", m.timeOfStart);
        n.put("timeOfSeating", m.seatedAt);
        // Once assigned, promised 7 and late 3 give [10] and an arrival of assignedAt plus 600000
        // ms; before that the estimate runs from now.
        int minutes = m.assignedAt != 0 ? m.promisedMinutes + m.lateMinutes : eta(m, d);
        n.putArray("expectedArrivalTimes").add(minutes);
        n.put("timeOfArriving", (m.assignedAt != 0 ? m.assignedAt : System.currentTimeMillis()) + minutes * 60_000L);
        // The price is the computed payment total once one exists, else the expected price.
        n.put("price", m.paymentInfo != null ? m.paymentInfo.path("totalPrice").asDouble() : n.path("expectedPrice").asDouble());
        // After a hand-off the handing driver's info is shown until someone takes the order; with
        // neither, driverInfo is null.
        long who = m.driverId != 0 ? m.driverId : m.handedOffBy;
        n.set("driverInfo", who != 0 ? driverInfo(st.drivers.get(who)) : null);
        if (n.path("clientInfo").isObject()) State.withPhoto((ObjectNode) n.path("clientInfo"), "picureUrl", srv.base());
        return n;
    }

    ObjectNode driverInfo(Driver d) {
        ObjectNode n = State.withPhoto(d.info.deepCopy(), "photoUrl", srv.base());
        // The balance is floored, so -52.5 shows as -53.
        n.put("balance", (int) Math.floor(d.balance));
        ArrayNode cars = n.putArray("photosCarsUrl");
        // Paths starting with / get the server's base prefixed; full URLs pass unchanged.
        for (JsonNode p : d.info.path("photosCarsUrl")) cars.add(p.asText().startsWith("/") ? srv.base() + p.asText() : p.asText());
        return n;
    }

    private ObjectNode payment(Mission m) {
        return st.payment(m, srv.base());
    }

    private ArrayNode services() {
        ArrayNode list = State.M.createArrayNode();
        for (JsonNode s : st.data.path("services")) list.add(State.withPhoto(s.deepCopy(), "activePicUrl", srv.base()));
        return list;
    }

    // ---- requests ----

    /** The driver of the request's security_token (an unknown token is refused), else of its driverId; may be null. */
    Driver driver(JsonNode r) {
        String token = text(r, "security_token");
        // A token decides even when a driverId is also sent.
        if (token != null) {
            Driver d = st.byToken(token);
            if (d == null) throw new Refused();
            return d;
        }
        // Without a driverId this reads id 0.
        return st.drivers.get(r.path("driverId").asLong());
    }

    private Driver actor(JsonNode r, Mission m) {
        Driver d = driver(r);
        // With no driver in the request, the order's driver is used, then the one who handed it
        // off; if neither is set the result may be null and need throws.
        return d != null ? d : st.drivers.get(m.driverId != 0 ? m.driverId : m.handedOffBy);
    }

    private static Driver need(Driver d) {
        if (d == null) throw new IllegalArgumentException("unknown driver");
        return d;
    }

    private Mission mission(JsonNode r) {
        // A missing missionId reads as 0.
        Mission m = st.missions.get(r.path("missionId").asLong());
        if (m == null) throw new IllegalArgumentException("unknown mission " + r.path("missionId"));
        return m;
    }

    private static ObjectNode record(JsonNode r) {
        // The cast needs an object body; any other body throws ClassCastException.
        ObjectNode n = ((ObjectNode) r).deepCopy();
        n.remove("security_token");
        // A time field sent by the app is overwritten with the server's time.
        n.put("time", System.currentTimeMillis());
        return n;
    }

    // ---- JSON ----

    static String text(JsonNode n, String field) {
        JsonNode v = n.path(field);
        // Objects and arrays give their asText, not their content.
        return v.isNull() || v.isMissingNode() ? null : v.asText();
    }

    static ObjectNode o(Object... kv) {
        ObjectNode n = State.M.createObjectNode();
        // Arguments go in key-value pairs; an odd count throws ArrayIndexOutOfBoundsException, and
        // a null value ends as JSON null.
        for (int i = 0; i < kv.length; i += 2) n.set((String) kv[i], State.M.valueToTree(kv[i + 1]));
        return n;
    }

    static ArrayNode arr(JsonNode... items) {
        ArrayNode a = State.M.createArrayNode();
        for (JsonNode i : items) a.add(i);
        return a;
    }

    /** ErrorCodeHelper: 0 without a failure, else 1 with its message. */
    private static JsonNode result(String failure) {
        return as(ErrorCodeHelper.class, error(failure == null ? 0 : 1, failure));
    }

    static ObjectNode error(int code, String message) {
        return o("errorCode", code, "errorMessage", message);
    }

    /** The answer through the app's model class; fields the model lacks are sent anyway and noted once on stderr. */
    static JsonNode as(Class<?> model, JsonNode body) {
        // The round trip through the model gives the model's field set and value types; fields
        // dropped on the way are added back from the body.
        ObjectNode out = MODELS.valueToTree(MODELS.convertValue(body, model));
        addLacking(out, body, model.getSimpleName());
        return out;
    }

    private static void addLacking(ObjectNode out, JsonNode in, String where) {
        for (Iterator<Map.Entry<String, JsonNode>> it = in.fields(); it.hasNext(); ) {
            Map.Entry<String, JsonNode> e = it.next();
            JsonNode mine = out.get(e.getKey());
            // A field the model lacks is copied from the body and reported once under its path.
            if (mine == null) {
                out.set(e.getKey(), e.getValue());
                if (lacking.add(where + "." + e.getKey()))
                    System.err.println("[backend] " + where + " has no field " + e.getKey() + "; sent anyway");
            } else if (mine.isObject() && e.getValue().isObject()) {
                addLacking((ObjectNode) mine, e.getValue(), where + "." + e.getKey());
            } else if (mine.isArray() && e.getValue().isArray() && mine.size() == e.getValue().size()) {
                for (int i = 0; i < mine.size(); i++)
                    if (mine.get(i).isObject() && e.getValue().get(i).isObject())
                        addLacking((ObjectNode) mine.get(i), e.getValue().get(i), where + "." + e.getKey() + "[]");
            }
        }
    }
}
