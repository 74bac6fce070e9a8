package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Error code -1 means a forced update, 1 an optional update, 0 the version is fine.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckVersionResponse {

    /**
     * Created up front so the getter is not null when the answer omits the property. The code then
     * reads 0, meaning the version is fine.
     */
    private ErrorCodeHelper errorCodeHelper = new ErrorCodeHelper();

    public ErrorCodeHelper getErrorCodeHelper() {
        return errorCodeHelper;
    }

    public void setErrorCodeHelper(ErrorCodeHelper errorCodeHelper) {
        this.errorCodeHelper = errorCodeHelper;
    }
}
