package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Request with no fields of its own.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PutMissionInQueueRequest {
}
