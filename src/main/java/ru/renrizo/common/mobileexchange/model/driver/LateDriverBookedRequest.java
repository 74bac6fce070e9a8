package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.BaseRequest;

/**
 * Tells that the driver will be late for a booked mission by the given minutes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LateDriverBookedRequest extends BaseRequest {

    /**
     * Delay in minutes; always serialized, so an unset delay goes out as 0.
     */
    private int lateDriverBookedMin;
    /**
     * Unset, the id is sent as 0.
     */
    private long missionId;

    public int getLateDriverBookedMin() {
        return lateDriverBookedMin;
    }

    public void setLateDriverBookedMin(int lateDriverBookedMin) {
        this.lateDriverBookedMin = lateDriverBookedMin;
    }

    public long getMissionId() {
        return missionId;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }
}
