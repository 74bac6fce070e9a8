package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.BaseRequest;

/**
 * Confirms (action true) or gives back (action false) the driver's booked mission with the given id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BookedMissionConfirmRequest extends BaseRequest {

    private long missionId;
    /**
     * Defaults to false, so a request built without setAction sends false. Jackson names the
     * property action from isAction.
     */
    private boolean action;

    public long getMissionId() {
        return missionId;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }

    public boolean isAction() {
        return action;
    }

    public void setAction(boolean action) {
        this.action = action;
    }
}
