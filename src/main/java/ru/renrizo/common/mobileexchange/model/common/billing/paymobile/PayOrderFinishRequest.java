/*
 * Request body that adds one mission id to the BaseRequest fields. Extra JSON properties are
 * ignored when it is read.
 */
package ru.renrizo.common.mobileexchange.model.common.billing.paymobile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.BaseRequest;

/**
 * Finishes the card payment of a mission.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayOrderFinishRequest extends BaseRequest {

    /**
     * This is a primitive long, so a body without the property reads as 0, not null.
     */
    private long missionId;

    public long getMissionId() {
        return missionId;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }
}
