/*
 * Carries a single device id read from JSON.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The id of the driver's device.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetDeviceIdResponse {

    /**
     * Stays 0 when the JSON has no deviceId.
     */
    private long deviceId;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }
}
