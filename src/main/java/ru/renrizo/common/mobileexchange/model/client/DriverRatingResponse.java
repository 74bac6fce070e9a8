/*
 * Response model carrying the driver rating as a plain String, with a getter and setter.
 */
package ru.renrizo.common.mobileexchange.model.client;

public class DriverRatingResponse {

    private String driverRating;

    public String getDriverRating() {
        return driverRating;
    }

    public void setDriverRating(String driverRating) {
        this.driverRating = driverRating;
    }

}
