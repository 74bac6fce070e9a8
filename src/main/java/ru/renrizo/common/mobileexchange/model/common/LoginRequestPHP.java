package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Sign-in request of the PHP service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginRequestPHP {
}
