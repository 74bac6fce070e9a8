package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer with no fields the app reads.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReadNewsResponse {
}
