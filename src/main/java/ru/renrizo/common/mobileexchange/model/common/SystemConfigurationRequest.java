package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Asks for the configuration and the current state of the driver.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SystemConfigurationRequest extends DriverRequest {
}
