/*
 * A request body that adds a mission id to the fields BaseRequest supplies.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.BaseRequest;

/**
 * Asks for the waiting time of the mission.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FreeWaitTimeRequest extends BaseRequest {

    /**
     * A primitive long, so an id that was never set is sent as 0.
     */
    private long missionId;

    public long getMissionId() {
        return missionId;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }
}
