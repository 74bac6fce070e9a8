package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The driver cancels the mission.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CancelMissionRequest {
}
