/*
 * One Jackson-mapped address string, used as an element of MissionInfo.missionAddressesInfos. It
 * is null when the JSON gives none.
 */
package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One address of a mission's route.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MissionAddressesInfo {

    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
