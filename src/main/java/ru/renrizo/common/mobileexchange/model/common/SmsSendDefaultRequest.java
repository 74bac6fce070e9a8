/*
 * Plain Jackson body with the phone and message strings. No format or length check is done here.
 */
package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Sends an SMS to the given phone.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SmsSendDefaultRequest {

    private String phone;
    /**
     * The text is kept as given, or null if never set.
     */
    private String message;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
