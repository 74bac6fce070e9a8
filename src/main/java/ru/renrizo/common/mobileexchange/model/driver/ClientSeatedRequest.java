/*
 * Request body that adds the mission id to the BaseRequest fields. Unknown JSON properties are
 * skipped when it is read.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.BaseRequest;

/**
 * The client is in the car; the trip begins.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClientSeatedRequest extends BaseRequest {

    /**
     * Primitive long, so a body that leaves out the id reads as 0, not null.
     */
    private long missionId;

    public long getMissionId() {
        return missionId;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }
}
