package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Asks for the details of a mission.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MissionInfoRequest {
}
