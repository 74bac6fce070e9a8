/*
 * Jackson-mapped row of a driver rating list. It holds the driver's id and names, the place in the
 * list and the rating value.
 */
package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One driver's line in the rating.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RatingItem {

    private long driverId;
    private String firstName;
    private String lastName;
    /**
     * The place is a long. Nothing here ties it to driverRating, so row order comes from this
     * field or from the list as received.
     */
    private long position;
    /**
     * A double, 0.0 when absent.
     */
    private double driverRating;

    public long getDriverId() {
        return driverId;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public double getDriverRating() {
        return driverRating;
    }

    public void setDriverRating(double driverRating) {
        this.driverRating = driverRating;
    }
}
