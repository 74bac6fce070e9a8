/*
 * Driver request that adds only constructors and passes driverId to DriverRequest.
 */
package ru.renrizo.common.mobileexchange.model.common;

public class DriversRatingsRequest extends DriverRequest {

    public DriversRatingsRequest() {
    }

    public DriversRatingsRequest(long driverId) {
        super(driverId);
    }
}
