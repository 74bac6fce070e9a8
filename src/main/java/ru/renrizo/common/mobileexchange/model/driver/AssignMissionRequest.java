package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Request to take the mission with the given id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AssignMissionRequest {

    private long missionId;

    public long getMissionId() {
        return missionId;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }
}
