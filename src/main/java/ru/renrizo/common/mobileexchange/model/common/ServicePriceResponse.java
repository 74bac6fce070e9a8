/*
 * Jackson-mapped answer holding a list of ServicePriceInfo entries.
 */
package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.rates.ServicePriceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Prices of the extra services.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServicePriceResponse {

    /**
     * Starts empty, so an answer without the list still gives an empty list. Only an explicit JSON
     * null replaces it with null.
     */
    private List<ServicePriceInfo> servicePriceInfos = new ArrayList<ServicePriceInfo>();

    public List<ServicePriceInfo> getServicePriceInfos() {
        return servicePriceInfos;
    }

    public void setServicePriceInfos(List<ServicePriceInfo> servicePriceInfos) {
        this.servicePriceInfos = servicePriceInfos;
    }
}
