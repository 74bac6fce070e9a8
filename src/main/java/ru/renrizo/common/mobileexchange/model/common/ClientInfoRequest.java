package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Asks for the data of a client.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClientInfoRequest {
}
