/*
 * Holds driver and car details: first and last name, phone, registration mark, car name, class and
 * colour, an integer rating and a float money amount. All fields are private and the class
 * declares no getters or setters, so values can only be set through the nine-argument constructor.
 */
package ru.renrizo.driver.models;

public class TaxiInfo {
    private String firstName;
    private String lastName;
    private int rating;
    private String phone;
    private String registrationMark;
    private String autoName;
    private int classAuto;
    private String autoColor;
    private float money;

    public TaxiInfo() {
    }

    public TaxiInfo(String firstName, String lastName, int rating, String phone, String registrationMark, String autoName, int classAuto, String autoColor, float money) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.rating = rating;
        this.phone = phone;
        this.registrationMark = registrationMark;
        this.autoName = autoName;
        this.classAuto = classAuto;
        this.autoColor = autoColor;
        this.money = money;
    }

}
