/*
 * A request that adds a mission id and a free-text destination to the BaseRequest fields.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.BaseRequest;

/**
 * A new destination for the trip.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReroutingRequest extends BaseRequest {

    /**
     * A primitive long; it is 0 when unset.
     */
    private long missionId;
    /**
     * Sent exactly as given; a null value goes out as JSON null.
     */
    private String addressTo;

    public long getMissionId() {
        return missionId;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }

    public String getAddressTo() {
        return addressTo;
    }

    public void setAddressTo(String addressTo) {
        this.addressTo = addressTo;
    }
}
