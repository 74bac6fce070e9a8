package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The fields are private, so Jackson goes through the getters and setters, and JSON uses names
 * such as driverId, latitude, longitude and occupied.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemLocation {

    /**
     * Latitude and longitude default to 0.0 when no position is set.
     */
    private double latitude = 0.0;

    private double longitude = 0.0;

    /**
     * Holds the driver id.
     */
    private long driverId;

    /**
     * True when the driver is occupied; false by default.
     */
    private boolean occupied = false;

    private int angle;

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public long getDriverId() {
        return driverId;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public boolean isOccupied() {
        return occupied;
    }

    public void setOccupied(boolean occupied) {
        this.occupied = occupied;
    }
}
