/*
 * Holds one DriverInfo read from JSON.
 */
package ru.renrizo.common.mobileexchange.model.web;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.DriverInfo;

/**
 * A driver found by id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdministrativeDriverInfoResponse {

    /**
     * Null if the answer lacks driverInfo.
     */
    private DriverInfo driverInfo;

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    public void setDriverInfo(DriverInfo driverInfo) {
        this.driverInfo = driverInfo;
    }
}
