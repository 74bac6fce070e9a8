/*
 * Request type that adds nothing to CommonRequest and only changes how JSON is read.
 */
package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.courier.web.CommonRequest;

/**
 * Jackson skips JSON properties that have no matching member instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BindingCardRequest extends CommonRequest {

}
