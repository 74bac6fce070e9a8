/*
 * Jackson-mapped response that holds its whole result status in one ErrorCodeHelper object.
 */
package ru.renrizo.common.mobileexchange.model.common.billing.paymobile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.ErrorCodeHelper;

/**
 * Answer to a payment registration; error code 0 means success.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegisterOrderDriver_V2_Response {

    /**
     * The helper is created eagerly, so a body without this property still gives a non-null
     * helper. An explicit JSON null passes through the setter and makes it null.
     */
    private ErrorCodeHelper errorCodeHelper = new ErrorCodeHelper();

    public ErrorCodeHelper getErrorCodeHelper() {
        return errorCodeHelper;
    }

    public void setErrorCodeHelper(ErrorCodeHelper errorCodeHelper) {
        this.errorCodeHelper = errorCodeHelper;
    }
}
