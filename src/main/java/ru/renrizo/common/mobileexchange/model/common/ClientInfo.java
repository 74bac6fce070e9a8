/*
 * Jackson-mapped client of a mission, held as MissionInfo.clientInfo. It keeps names, phone, photo
 * address and rating exactly as sent.
 */
package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The client of a mission. The property name picureUrl is spelled so on both sides.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClientInfo {

    private String firstName;
    private String lastName;
    private String phone;
    /**
     * The accessors use the same spelling, because Jackson takes the JSON property name from them.
     * Renaming getPicureUrl or setPicureUrl would change which property is read and written.
     */
    private String picureUrl;
    /**
     * Stays 0.0 when the JSON has no rating.
     */
    private double rating;

    public ClientInfo() {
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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPicureUrl() {
        return picureUrl;
    }

    public void setPicureUrl(String picureUrl) {
        this.picureUrl = picureUrl;
    }

    public double getRating() {
        return rating;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }
}
