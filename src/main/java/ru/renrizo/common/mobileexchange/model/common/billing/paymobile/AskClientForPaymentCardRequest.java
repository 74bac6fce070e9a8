/*
 * Jackson-mapped driver request that adds a mission id and an amount to the fields it inherits
 * from DriverRequest. Unknown JSON properties are skipped when it is read.
 */
package ru.renrizo.common.mobileexchange.model.common.billing.paymobile;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.DriverRequest;

/**
 * Asks the client to pay by card; the sum is in kopecks.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AskClientForPaymentCardRequest extends DriverRequest {

    private long missionId;
    /**
     * The amount is an int in kopecks, so 150 roubles 50 kopecks is 15050. An int stops at
     * 2147483647, which is about 21.4 million roubles.
     */
    private int sum;

    public long getMissionId() {
        return missionId;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }
}
