/*
 * Jackson-mapped pair that links one MissionInfo to a distance. It is the element type of the list
 * in ActualMissionInRadiusResponse.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.MissionInfo;

/**
 * A mission and its distance to the client in kilometres.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DistanceDetails {

    /**
     * Kilometres as a double, so 1.5 means 1500 metres. A missing value reads as 0.0.
     */
    private double distanceToClient;
    /**
     * Stays null when the JSON has no mission object.
     */
    private MissionInfo missionInfo;

    public double getDistanceToClient() {
        return distanceToClient;
    }

    public void setDistanceToClient(double distanceToClient) {
        this.distanceToClient = distanceToClient;
    }

    public MissionInfo getMissionInfo() {
        return missionInfo;
    }

    public void setMissionInfo(MissionInfo missionInfo) {
        this.missionInfo = missionInfo;
    }
}
