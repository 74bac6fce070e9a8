package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Statistics of a client.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClientStatsInfo {
}
