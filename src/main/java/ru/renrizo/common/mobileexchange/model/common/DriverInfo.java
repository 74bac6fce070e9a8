/*
 * Jackson-mapped driver and car, held as MissionInfo.driverInfo. Every property is a getter/setter
 * pair with the field's name, so renaming an accessor changes the JSON name it binds to. Numbers
 * the JSON omits stay 0 or false, and strings stay null.
 */
package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver and the car.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DriverInfo {

    /**
     * A long, the same type as DriverRequest.driverId.
     */
    private long id;
    private String firstName;
    private String lastName;
    private String phone;
    /**
     * The class is an int code, while autoColor, autoModel and autoNumber describe the same car as
     * text.
     */
    private int autoClass;
    private String autoColor;
    private String autoModel;
    private String autoNumber;
    /**
     * A whole number as an int, unlike the double prices in MissionInfo.
     */
    private int balance;
    private boolean entrepreneur;
    private String photoUrl;
    /**
     * Starts as an empty list, so the getter gives null only if a setter call or an explicit JSON
     * null replaces it.
     */
    private List<String> photosCarsUrl = new ArrayList<String>();
    /**
     * Numeric rating. totalRatingStr carries a text form, and nothing here keeps the two in step.
     */
    private double totalRating;
    private String totalRatingStr;

    public DriverInfo() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public int getAutoClass() {
        return autoClass;
    }

    public void setAutoClass(int autoClass) {
        this.autoClass = autoClass;
    }

    public String getAutoColor() {
        return autoColor;
    }

    public void setAutoColor(String autoColor) {
        this.autoColor = autoColor;
    }

    public String getAutoModel() {
        return autoModel;
    }

    public void setAutoModel(String autoModel) {
        this.autoModel = autoModel;
    }

    public String getAutoNumber() {
        return autoNumber;
    }

    public void setAutoNumber(String autoNumber) {
        this.autoNumber = autoNumber;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public boolean isEntrepreneur() {
        return entrepreneur;
    }

    public void setEntrepreneur(boolean entrepreneur) {
        this.entrepreneur = entrepreneur;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * Returns the live list, so a caller's changes show in this object.
     */
    public List<String> getPhotosCarsUrl() {
        return photosCarsUrl;
    }

    public void setPhotosCarsUrl(List<String> photosCarsUrl) {
        this.photosCarsUrl = photosCarsUrl;
    }

    public double getTotalRating() {
        return totalRating;
    }

    public void setTotalRating(double totalRating) {
        this.totalRating = totalRating;
    }

    public String getTotalRatingStr() {
        return totalRatingStr;
    }

    public void setTotalRatingStr(String totalRatingStr) {
        this.totalRatingStr = totalRatingStr;
    }
}
