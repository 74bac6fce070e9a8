/*
 * Holds a driver state as a plain string, with no check on its value.
 */
package ru.renrizo.common.mobileexchange.model.common;

public class DriverCurrentStateResponse {

    private String driverState;

    public String getDriverState() {
        return driverState;
    }

    public void setDriverState(String driverState) {
        this.driverState = driverState;
    }
}
