/*
 * Holds one phone string read from JSON.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The support phone.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SupportPhoneResponse {

    /**
     * Null if the JSON has no phone key.
     */
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
