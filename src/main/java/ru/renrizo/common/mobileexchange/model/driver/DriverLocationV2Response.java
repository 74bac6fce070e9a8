package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.ErrorCodeHelper;

/**
 * Answer to a position report with counters.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DriverLocationV2Response extends ErrorCodeHelper {
}
