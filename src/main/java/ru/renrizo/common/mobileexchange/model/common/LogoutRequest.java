package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The user signs out.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LogoutRequest {
}
