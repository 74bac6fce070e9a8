/*
 * Jackson-mapped answer with a single balance value.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The driver's balance.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CashTotalResponse {

    /**
     * A missing property reads as 0.0, which can't be told apart from a real zero balance.
     */
    private double finalBalance;

    public double getFinalBalance() {
        return finalBalance;
    }

    public void setFinalBalance(double finalBalance) {
        this.finalBalance = finalBalance;
    }
}
