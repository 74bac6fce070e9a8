/*
 * Response model that adds nothing to ErrorCodeHelper. Jackson ignores unknown JSON properties
 * when reading it.
 */
package ru.renrizo.common.mobileexchange.model.client;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.ErrorCodeHelper;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TurnOnWiFiResponse extends ErrorCodeHelper {
}
