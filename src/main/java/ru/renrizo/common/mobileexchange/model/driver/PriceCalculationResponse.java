/*
 * Holds the PaymentInfo returned for a price calculation.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.rates.PaymentInfo;

/**
 * The computed payment.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PriceCalculationResponse {

    /**
     * Null when the JSON has no paymentInfo.
     */
    private PaymentInfo paymentInfo;

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }
}
