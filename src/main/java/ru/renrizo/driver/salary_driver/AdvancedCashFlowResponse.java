/*
 * Pairs a CashFlowResponse with a CashFragment.Type in one mutable holder, so a response carries
 * the type it belongs to; both fields stay null until their setters run.
 */
package ru.renrizo.driver.salary_driver;

import ru.renrizo.common.mobileexchange.model.driver.CashFlowResponse;
import ru.renrizo.driver.activities.fragments.CashFragment;

public class AdvancedCashFlowResponse {
    CashFlowResponse response;
    CashFragment.Type type;

    public CashFlowResponse getResponse() {
        return response;
    }

    public void setResponse(CashFlowResponse response) {
        this.response = response;
    }

    public CashFragment.Type getType() {
        return type;
    }

    public void setType(CashFragment.Type type) {
        this.type = type;
    }
}
