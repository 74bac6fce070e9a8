/*
 * Immutable pair of strings, a value and a price, fixed by the constructor and exposed only
 * through getters.
 */
package ru.renrizo.driver.models;

public class DetailsModel {

    private String value;
    private String price;

    public DetailsModel(String value, String price) {
        this.value = value;
        this.price = price;
    }

    public String getValue() {
        return value;
    }

    public String getPrice() {
        return price;
    }
}
