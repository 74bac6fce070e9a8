/*
 * Request body that names a mission and a delay on top of the BaseRequest fields.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.BaseRequest;

/**
 * The driver will be late by time minutes.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DriverLateRequest extends BaseRequest {

    private long missionId;
    /**
     * Minutes as an int. For example, 15 means fifteen minutes late, and a missing value reads as
     * 0.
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
