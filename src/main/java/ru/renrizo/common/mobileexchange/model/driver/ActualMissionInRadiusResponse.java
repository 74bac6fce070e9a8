package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Free missions near the driver, each with its distance to the client.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActualMissionInRadiusResponse {

    /**
     * No default list: null when the JSON omits it, so check before iterating.
     */
    private List<DistanceDetails> distanceDetailsList;

    public List<DistanceDetails> getDistanceDetailsList() {
        return distanceDetailsList;
    }

    public void setDistanceDetailsList(List<DistanceDetails> distanceDetailsList) {
        this.distanceDetailsList = distanceDetailsList;
    }
}
