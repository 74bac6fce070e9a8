package ru.renrizo.common.mobileexchange.model.client;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A payment card of the client.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardInfo {
}
