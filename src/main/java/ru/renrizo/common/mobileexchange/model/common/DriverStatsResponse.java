/*
 * Wraps one DriverStatsInfo value, which is null until the setter assigns it.
 */
package ru.renrizo.common.mobileexchange.model.common;

public class DriverStatsResponse {

    /**
     * Has no access modifier, so classes in this package can also read and write it directly.
     */
    DriverStatsInfo driverStatsInfo;

    public DriverStatsInfo getDriverStatsInfo() {
        return driverStatsInfo;
    }

    public void setDriverStatsInfo(DriverStatsInfo driverStatsInfo) {
        this.driverStatsInfo = driverStatsInfo;
    }
}
