/*
 * Request body that adds a requesterId to BaseRequest. The id is a plain long, 0 unless set.
 */
package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Asks for the prices of the extra services.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServicePriceRequest extends BaseRequest {

    private long requesterId;

    public long getRequesterId() {
        return requesterId;
    }

    public void setRequesterId(long requesterId) {
        this.requesterId = requesterId;
    }
}
