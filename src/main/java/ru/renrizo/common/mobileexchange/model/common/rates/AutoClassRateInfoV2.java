/*
 * Flat Jackson-mapped record of one car class's tariff numbers. Every value is an int, so
 * fractional amounts can't be held, and any property missing from the JSON reads as 0.
 */
package ru.renrizo.common.mobileexchange.model.common.rates;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Tariff of one car class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AutoClassRateInfoV2 {

    /**
     * The car class is held as a plain number code.
     */
    private int autoClass;
    /**
     * The base price is kept beside kmIncluded and priceKm as a separate int. No method here
     * combines them into a fare.
     */
    private int price;
    private int kmIncluded;
    private int priceKm;
    /**
     * Per-minute waiting charge. Like the other ints, it is 0 when the JSON leaves it out.
     */
    private int perMinuteWaitAmount;

    public int getAutoClass() {
        return autoClass;
    }

    public void setAutoClass(int autoClass) {
        this.autoClass = autoClass;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getKmIncluded() {
        return kmIncluded;
    }

    public void setKmIncluded(int kmIncluded) {
        this.kmIncluded = kmIncluded;
    }

    public int getPriceKm() {
        return priceKm;
    }

    public void setPriceKm(int priceKm) {
        this.priceKm = priceKm;
    }

    public int getPerMinuteWaitAmount() {
        return perMinuteWaitAmount;
    }

    public void setPerMinuteWaitAmount(int perMinuteWaitAmount) {
        this.perMinuteWaitAmount = perMinuteWaitAmount;
    }
}
