/*
 * Request body that adds one missionId property to BaseRequest. The id stays 0 if it is not set
 * before the request is written.
 */
package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Asks for the details of a mission.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MissionInfoRequest extends BaseRequest {

    private long missionId;

    public long getMissionId() {
        return missionId;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }
}
