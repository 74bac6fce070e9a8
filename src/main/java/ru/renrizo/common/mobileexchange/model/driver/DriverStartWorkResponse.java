/*
 * Adds work-period details to whatever properties ErrorCodeHelper declares, so Jackson reads both
 * from the same top-level JSON object.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.DriverStartWorkInfo;
import ru.renrizo.common.mobileexchange.model.common.ErrorCodeHelper;

/**
 * The driver's work period.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DriverStartWorkResponse extends ErrorCodeHelper {

    /**
     * Null when the answer carries no driverStartWorkInfo, so check it before use.
     */
    private DriverStartWorkInfo driverStartWorkInfo;

    public DriverStartWorkInfo getDriverStartWorkInfo() {
        return driverStartWorkInfo;
    }

    public void setDriverStartWorkInfo(DriverStartWorkInfo driverStartWorkInfo) {
        this.driverStartWorkInfo = driverStartWorkInfo;
    }
}
