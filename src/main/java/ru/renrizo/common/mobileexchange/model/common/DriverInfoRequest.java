/*
 * Driver request that adds only constructors to DriverRequest.
 */
package ru.renrizo.common.mobileexchange.model.common;

public class DriverInfoRequest extends DriverRequest {

    public DriverInfoRequest() {
    }

    /**
     * Hands driverId to the DriverRequest constructor.
     */
    public DriverInfoRequest(long driverId) {
        super(driverId);
    }
}
