package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.BaseRequest;

/**
 * Request to take the booked mission with the given id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckTakeBookedRequest extends BaseRequest {

    /**
     * An unset id is sent as 0; set it before sending.
     */
    private long missionId;

    public long getMissionId() {
        return missionId;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }
}
