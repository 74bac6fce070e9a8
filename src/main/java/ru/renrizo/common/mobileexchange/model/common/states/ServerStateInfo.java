package ru.renrizo.common.mobileexchange.model.common.states;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.MissionInfo;
import ru.renrizo.common.mobileexchange.model.common.rates.PaymentInfo;

/**
 * The driver's state on the server: the state number (see ServerState), the current mission
 * (null when there is none), its payment and the start of the last pause (epoch milliseconds).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServerStateInfo {

    /**
     * Kept as an int, so numbers with no ServerState constant still deserialize; convert with
     * ServerState.getByValue and expect null.
     */
    private int state;
    private MissionInfo missionInfo;
    /**
     * No default object is created; this stays null when the JSON omits it.
     */
    private PaymentInfo paymentInfo;
    /**
     * 0 when the JSON omits it, which reads as the epoch start rather than "no pause".
     */
    private long lastPauseStartTime;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public MissionInfo getMissionInfo() {
        return missionInfo;
    }

    public void setMissionInfo(MissionInfo missionInfo) {
        this.missionInfo = missionInfo;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public long getLastPauseStartTime() {
        return lastPauseStartTime;
    }

    public void setLastPauseStartTime(long lastPauseStartTime) {
        this.lastPauseStartTime = lastPauseStartTime;
    }
}
