/*
 * Jackson-mapped answer with a list of CashInfo rows and three totals. The totals are taken as
 * sent: nothing here sums the rows or checks that balanceTotal equals incomeTotal minus
 * expenseTotal.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The driver's cash operations and their totals.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CashFlowResponse {

    private double balanceTotal;
    /**
     * This list is not initialised, so it is null when the property is missing. Unlike the lists
     * in PaymentInfo, it has no empty default.
     */
    private List<CashInfo> cashInfo;
    private double expenseTotal;
    /**
     * The totals are doubles, so a missing one reads as 0.0.
     */
    private double incomeTotal;

    public double getBalanceTotal() {
        return balanceTotal;
    }

    public void setBalanceTotal(double balanceTotal) {
        this.balanceTotal = balanceTotal;
    }

    public List<CashInfo> getCashInfo() {
        return cashInfo;
    }

    public void setCashInfo(List<CashInfo> cashInfo) {
        this.cashInfo = cashInfo;
    }

    public double getExpenseTotal() {
        return expenseTotal;
    }

    public void setExpenseTotal(double expenseTotal) {
        this.expenseTotal = expenseTotal;
    }

    public double getIncomeTotal() {
        return incomeTotal;
    }

    public void setIncomeTotal(double incomeTotal) {
        this.incomeTotal = incomeTotal;
    }
}
