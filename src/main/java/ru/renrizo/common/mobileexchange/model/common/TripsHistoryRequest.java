package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Asks for the driver's past trips.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TripsHistoryRequest {
}
