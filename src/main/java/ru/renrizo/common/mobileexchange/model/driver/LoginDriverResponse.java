/*
 * The sign-in answer; Jackson takes the JSON key security_token from the underscored getter and
 * setter names.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.DriverInfo;

/**
 * The signed-in driver and the session token; driverInfo is null when sign-in failed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginDriverResponse {

    /**
     * Check for null before reading driver details.
     */
    private DriverInfo driverInfo;
    /**
     * The underscore is part of the wire name, so renaming the accessors would change the JSON key
     * and the token would no longer be read.
     */
    private String security_token;

    public DriverInfo getDriverInfo() {
        return driverInfo;
    }

    public void setDriverInfo(DriverInfo driverInfo) {
        this.driverInfo = driverInfo;
    }

    public String getSecurity_token() {
        return security_token;
    }

    public void setSecurity_token(String security_token) {
        this.security_token = security_token;
    }
}
