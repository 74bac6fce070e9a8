/*
 * Request body that carries only the mission id on top of the BaseRequest fields. Unknown JSON
 * properties are ignored.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.BaseRequest;

/**
 * The driver declines the offered mission.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeclineMissionRequest extends BaseRequest {

    /**
     * Primitive long, so an absent id deserialises as 0, not null.
     */
    private long missionId;

    public long getMissionId() {
        return missionId;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }
}
