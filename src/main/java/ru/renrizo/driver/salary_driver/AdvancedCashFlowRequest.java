/*
 * Pairs a CashFlowRequest with a CashFragment.Type in one mutable holder, so a request travels
 * with the type it belongs to; both fields stay null until their setters run.
 */
package ru.renrizo.driver.salary_driver;

import ru.renrizo.common.mobileexchange.model.driver.CashFlowRequest;
import ru.renrizo.driver.activities.fragments.CashFragment;

public class AdvancedCashFlowRequest {
    CashFlowRequest request;
    CashFragment.Type type;

    public CashFlowRequest getRequest() {
        return request;
    }

    public void setRequest(CashFlowRequest request) {
        this.request = request;
    }

    public CashFragment.Type getType() {
        return type;
    }

    public void setType(CashFragment.Type type) {
        this.type = type;
    }
}
