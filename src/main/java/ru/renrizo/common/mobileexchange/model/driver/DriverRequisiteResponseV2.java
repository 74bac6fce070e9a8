/*
 * Wraps a list of DriverRequisiteInfoV2 entries read from JSON, with unknown properties ignored.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The driver's salary terms.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DriverRequisiteResponseV2 {

    /**
     * Null rather than an empty list when the JSON lacks driverRequisiteInfos.
     */
    private List<DriverRequisiteInfoV2> driverRequisiteInfos;

    public List<DriverRequisiteInfoV2> getDriverRequisiteInfos() {
        return driverRequisiteInfos;
    }

    public void setDriverRequisiteInfos(List<DriverRequisiteInfoV2> driverRequisiteInfos) {
        this.driverRequisiteInfos = driverRequisiteInfos;
    }
}
