/*
 * Driver request with no fields of its own. It offers a driver-id constructor beside the
 * no-argument one Jackson needs.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.DriverRequest;

/**
 * Request for the driver's booked missions.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BookedRequest extends DriverRequest {

    public BookedRequest() {
    }

    /**
     * Passes the id straight to the DriverRequest constructor.
     */
    public BookedRequest(long driverId) {
        super(driverId);
    }
}
