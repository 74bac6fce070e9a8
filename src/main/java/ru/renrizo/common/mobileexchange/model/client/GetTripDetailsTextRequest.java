package ru.renrizo.common.mobileexchange.model.client;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.DriverRequest;

/**
 * Asks to send the driver the details of the trip as text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetTripDetailsTextRequest extends DriverRequest {
}
