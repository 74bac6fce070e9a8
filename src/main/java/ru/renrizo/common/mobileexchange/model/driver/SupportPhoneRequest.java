/*
 * A request that adds a region id to the BaseRequest fields.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.BaseRequest;

/**
 * Asks for the support phone of a region.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SupportPhoneRequest extends BaseRequest {

    private int regionId;

    /**
     * Jackson needs this no-argument constructor.
     */
    public SupportPhoneRequest() {
    }

    /**
     * Convenience constructor for callers that know the region up front.
     */
    public SupportPhoneRequest(int regionId) {
        this.regionId = regionId;
    }

    public int getRegionId() {
        return regionId;
    }

    public void setRegionId(int regionId) {
        this.regionId = regionId;
    }
}
