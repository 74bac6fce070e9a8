/*
 * Request model that overrides DriverRequest's driver id accessors to keep the id in this class's
 * own long field.
 */
package ru.renrizo.common.mobileexchange.model.client;

import ru.renrizo.common.mobileexchange.model.common.DriverRequest;

public class AssignedDriverLocationRequest extends DriverRequest {

    private long driverId;

    @Override
    public long getDriverId() {
        return driverId;
    }

    @Override
    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }
}
