/*
 * Jackson-mapped holder that pairs a device type code with the new and the old push token, so all
 * three travel in one message.
 */
package ru.renrizo.common.mobileexchange.model.common.push;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The device and its push tokens; deviceType 1 is Android.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceInfoModel {

    /**
     * Only the value 1 has a meaning in this class. A missing property reads as 0.
     */
    private int deviceType;
    private String newToken;
    /**
     * This field is kept next to newToken. Nothing here checks that the two tokens differ.
     */
    private String oldToken;

    /**
     * No-argument constructor that Jackson uses to create the object before it calls the setters.
     */
    public DeviceInfoModel() {
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getNewToken() {
        return newToken;
    }

    public void setNewToken(String newToken) {
        this.newToken = newToken;
    }

    public String getOldToken() {
        return oldToken;
    }

    public void setOldToken(String oldToken) {
        this.oldToken = oldToken;
    }
}
