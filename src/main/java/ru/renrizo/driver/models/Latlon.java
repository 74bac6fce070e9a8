/*
 * Immutable pair of latitude and longitude held as doubles, set once in the constructor with no
 * range check.
 */
package ru.renrizo.driver.models;

/**
 * A point of a route.
 */
public class Latlon {
    private double latitude;
    private double longitude;

    public Latlon(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
