package ru.renrizo.common.mobileexchange.model.web;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One of the last missions.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LastMissionsInfo {
}
