/*
 * Adds only Jackson's ignoreUnknown to ErrorCodeHelper, so extra JSON fields are skipped rather
 * than failing.
 */
package ru.renrizo.common.mobileexchange.model.web;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.ErrorCodeHelper;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateClientARMResponse extends ErrorCodeHelper {

}
