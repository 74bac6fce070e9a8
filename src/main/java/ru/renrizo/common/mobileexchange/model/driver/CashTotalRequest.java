package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.DriverRequest;

/**
 * Request that carries the driver's id and security token.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CashTotalRequest extends DriverRequest {
}
