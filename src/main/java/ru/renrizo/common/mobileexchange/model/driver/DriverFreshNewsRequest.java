package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.DriverRequest;

/**
 * Asks for the news the driver has not read yet; carries the driver's id and security token.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DriverFreshNewsRequest extends DriverRequest {
}
