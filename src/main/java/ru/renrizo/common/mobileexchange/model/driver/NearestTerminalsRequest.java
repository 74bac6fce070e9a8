/*
 * A DriverRequest subclass with no fields of its own.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.DriverRequest;

/**
 * Asks for the payment terminals near the driver.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NearestTerminalsRequest extends DriverRequest {

    /**
     * The no-argument constructor lets Jackson create the object.
     */
    public NearestTerminalsRequest() {
    }

    /**
     * Hands the id to the DriverRequest constructor.
     */
    public NearestTerminalsRequest(long driverId) {
        super(driverId);
    }
}
