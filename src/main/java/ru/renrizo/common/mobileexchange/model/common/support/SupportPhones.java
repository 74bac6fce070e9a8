package ru.renrizo.common.mobileexchange.model.common.support;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Phones of the support service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SupportPhones {
}
