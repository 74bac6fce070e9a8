/*
 * Jackson-mapped answer with one boolean result.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * True in updatePhone when the phone was changed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DriverConfirmationPhoneResponse {

    /**
     * Primitive boolean, so a body without this property reads as false, the same as a refused
     * change.
     */
    private boolean updatePhone;

    public boolean isUpdatePhone() {
        return updatePhone;
    }

    public void setUpdatePhone(boolean updatePhone) {
        this.updatePhone = updatePhone;
    }
}
