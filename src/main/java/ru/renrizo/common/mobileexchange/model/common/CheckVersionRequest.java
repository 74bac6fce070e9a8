/*
 * Plain Jackson body with two string properties, clientType and version. Neither value is checked
 * here, so either may be sent as null if it is never set.
 */
package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Asks whether this version of the app may still be used.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckVersionRequest {

    private String clientType;
    private String version;

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
