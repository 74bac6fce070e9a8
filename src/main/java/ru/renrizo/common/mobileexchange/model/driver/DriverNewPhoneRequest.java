/*
 * Driver request whose only own field is the phone number the driver wants. The confirmation with
 * the code is a separate request type, DriverConfirmationPhoneRequest.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.DriverRequest;

/**
 * Asks to change the driver's phone.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DriverNewPhoneRequest extends DriverRequest {

    /**
     * A String, so a leading plus sign is kept. No format is checked here.
     */
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
