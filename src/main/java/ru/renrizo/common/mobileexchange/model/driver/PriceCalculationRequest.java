/*
 * A request that adds a mission id and a nested PaymentInfo to the DriverRequest fields, the same
 * shape as the mission-complete request.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.DriverRequest;
import ru.renrizo.common.mobileexchange.model.common.rates.PaymentInfo;

/**
 * Asks to compute the price of the mission with the given payment data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PriceCalculationRequest extends DriverRequest {

    /**
     * A primitive long, so 0 is sent if it was never set.
     */
    private long missionId;
    /**
     * Written as a nested JSON object, or as null if it is left unset.
     */
    private PaymentInfo paymentInfo;

    public long getMissionId() {
        return missionId;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public void setPaymentInfo(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }
}
