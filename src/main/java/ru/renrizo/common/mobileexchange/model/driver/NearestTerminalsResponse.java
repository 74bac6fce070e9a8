/*
 * Holds a list of address strings read from JSON.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Addresses of the nearest terminals.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NearestTerminalsResponse {

    /**
     * Null, not empty, when the JSON has no address key.
     */
    private List<String> address;

    public List<String> getAddress() {
        return address;
    }

    public void setAddress(List<String> address) {
        this.address = address;
    }
}
