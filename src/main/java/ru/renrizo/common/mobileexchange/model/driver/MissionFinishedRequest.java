/*
 * A request that adds a mission id to the BaseRequest fields.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.BaseRequest;

/**
 * The trip is over; asks for its payment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MissionFinishedRequest extends BaseRequest {

    /**
     * A primitive long, so an unset id goes out as 0.
     */
    private long missionId;

    public long getMissionId() {
        return missionId;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }
}
