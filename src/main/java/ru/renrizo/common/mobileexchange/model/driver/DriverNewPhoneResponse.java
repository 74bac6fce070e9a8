package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * sendCode is true when a code was sent by SMS to the phone.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DriverNewPhoneResponse {

    private String phone;
    /**
     * Jackson maps isSendCode/setSendCode to the JSON property sendCode; when it is absent the
     * value stays false.
     */
    private boolean sendCode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public boolean isSendCode() {
        return sendCode;
    }

    public void setSendCode(boolean sendCode) {
        this.sendCode = sendCode;
    }
}
