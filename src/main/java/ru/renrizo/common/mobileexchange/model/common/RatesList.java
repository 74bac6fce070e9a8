/*
 * Tariff row holding a vehicle type with minimum, time-based and distance-based payments as
 * floats.
 */
package ru.renrizo.common.mobileexchange.model.common;

public class RatesList {
    private String autoType;
    private float minPayment;
    private float timePayment;
    private float distancePayment;

    /**
     * Only getters exist and this class never assigns the fields, so a new instance returns null
     * and 0.0f.
     */
    public String getAutoType() {
        return autoType;
    }

    public float getMinPayment() {
        return minPayment;
    }

    public float getTimePayment() {
        return timePayment;
    }

    public float getDistancePayment() {
        return distancePayment;
    }
}
