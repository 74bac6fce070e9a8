/*
 * Jackson-mapped answer that carries one long timestamp.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer to a location report.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DriverLocationResponse {

    /**
     * Primitive long, so a response without this property gives 0.
     */
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
