package ru.renrizo.common.mobileexchange.model.web;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.DriverRequest;

/**
 * Asks for the driver's requisites.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DriverRequisiteRequest extends DriverRequest {
}
