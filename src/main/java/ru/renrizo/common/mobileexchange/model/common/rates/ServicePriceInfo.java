/*
 * Jackson-mapped entry that links an option id to a price, a display name and an image URL.
 */
package ru.renrizo.common.mobileexchange.model.common.rates;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Price of one extra service (option) and its picture.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ServicePriceInfo {

    private int optionId;
    private String name;
    /**
     * The price is a double, so it can hold fractions such as 99.5.
     */
    private double price;
    private String activePicUrl;

    /**
     * Jackson uses this constructor when it reads JSON. Each field stays at 0 or null until it is
     * set.
     */
    public ServicePriceInfo() {
    }

    /**
     * Convenience constructor for the id and price only, which leaves name and activePicUrl null.
     * For example, new ServicePriceInfo(3, 150.0) has no name until setName is called.
     */
    public ServicePriceInfo(int optionId, double price) {
        this.optionId = optionId;
        this.price = price;
    }

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getActivePicUrl() {
        return activePicUrl;
    }

    public void setActivePicUrl(String activePicUrl) {
        this.activePicUrl = activePicUrl;
    }
}
