package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.BaseRequest;

/**
 * Request to take the mission with the given id, promising to arrive in time minutes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AssignMissionRequest extends BaseRequest {

    /**
     * An unset id is sent as 0.
     */
    private long missionId;
    /**
     * An unset time is sent as 0, since an int has no way to say absent.
     */
    private int time;

    public long getMissionId() {
        return missionId;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
