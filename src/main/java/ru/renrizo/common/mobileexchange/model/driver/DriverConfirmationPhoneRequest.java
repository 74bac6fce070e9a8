/*
 * Driver request that carries the new phone number and the code that confirms it in one body.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.DriverRequest;

/**
 * Confirms a new phone with the code sent by SMS.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DriverConfirmationPhoneRequest extends DriverRequest {

    /**
     * The code is a String, so leading zeros are kept: 0421 stays 0421, where an int would become
     * 421.
     */
    private String code;
    /**
     * Also a String. No format is checked here.
     */
    private String newPhone;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNewPhone() {
        return newPhone;
    }

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
    }
}
