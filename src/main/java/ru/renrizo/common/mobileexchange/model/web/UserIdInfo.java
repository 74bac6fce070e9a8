package ru.renrizo.common.mobileexchange.model.web;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A user's id data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserIdInfo {
}
