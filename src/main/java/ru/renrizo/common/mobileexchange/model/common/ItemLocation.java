package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The fields are private, so Jackson goes through the getters and setters, and JSON uses names
 * such as driverId, latitude, longitude and occupied rather than the short field names.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ItemLocation {

    /**
     * Latitude and longitude default to 0.0 when no position is set.
     */
    private double la = 0.0;

    private double lo = 0.0;

    /**
     * Holds the driver id.
     */
    private long a;

    /**
     * True when the driver is occupied; false by default.
     */
    private boolean o = false;

    private int angle;

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public long getDriverId() {
        return a;
    }

    public void setDriverId(long driverId) {
        this.a = driverId;
    }

    public double getLatitude() {
        return la;
    }

    public void setLatitude(double latitude) {
        this.la = latitude;
    }

    public double getLongitude() {
        return lo;
    }

    public void setLongitude(double longitude) {
        this.lo = longitude;
    }

    public boolean isOccupied() {
        return o;
    }

    public void setOccupied(boolean occupied) {
        this.o = occupied;
    }
}
