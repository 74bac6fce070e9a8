/*
 * Request body that adds a phone property to the driver id held by DriverRequest.
 */
package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The driver invites a friend by phone.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InviteFriendRequest extends DriverRequest {

    private String phone;

    public InviteFriendRequest() {
    }

    /**
     * Hands driverId to DriverRequest first, then stores the phone as given.
     */
    public InviteFriendRequest(long driverId, String phone) {
        super(driverId);
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
