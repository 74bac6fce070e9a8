package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.ErrorCodeHelper;

/**
 * Answer to handing a mission over.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MissionDeclinedResponse extends ErrorCodeHelper {
}
