/*
 * A request that adds a mission id and a pause flag to the BaseRequest fields.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.BaseRequest;

/**
 * Begins (pause true) or ends (pause false) a stop during the trip.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TripPauseRequest extends BaseRequest {

    private long missionId;
    /**
     * Defaults to false, so a request built without setPause ends a stop.
     */
    private boolean pause;

    public long getMissionId() {
        return missionId;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }

    /**
     * The is-prefix still maps to the JSON key pause.
     */
    public boolean isPause() {
        return pause;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }
}
