package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Asks for the driver's past trips; carries the driver's id and security token.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TripsHistoryRequest extends DriverRequest {
}
