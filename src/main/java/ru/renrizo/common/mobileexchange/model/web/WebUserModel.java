package ru.renrizo.common.mobileexchange.model.web;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A user of the web office.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WebUserModel {
}
