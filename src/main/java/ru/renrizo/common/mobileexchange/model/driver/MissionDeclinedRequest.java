/*
 * A request that adds a mission id and an int reason code to the fields DriverRequest provides.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.DriverRequest;

/**
 * Hands the mission over to other drivers for the given reason.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MissionDeclinedRequest extends DriverRequest {

    private long missionId;
    /**
     * Sent as a bare int; it is 0 if never set, so a caller that forgets it still sends a value.
     */
    private int typeReason;

    public long getMissionId() {
        return missionId;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }

    public int getTypeReason() {
        return typeReason;
    }

    public void setTypeReason(int typeReason) {
        this.typeReason = typeReason;
    }
}
