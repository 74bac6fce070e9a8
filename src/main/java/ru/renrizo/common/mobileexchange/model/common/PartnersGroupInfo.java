package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A group of partners.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PartnersGroupInfo {
}
