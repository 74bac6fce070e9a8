/*
 * Jackson-mapped row of a cash operation: two address strings, an expense amount and an income
 * amount, a mission id and a timestamp.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One cash operation; operationDate is in epoch milliseconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CashInfo {

    private String addressFrom;
    private String addressTo;
    /**
     * Expense and income are separate doubles, so one row can hold both. Nothing here forces
     * either of them to be 0.
     */
    private double expense;
    private double income;
    /**
     * Primitive long, so a row without a mission id reads as 0.
     */
    private long missionId;
    /**
     * new java.util.Date(operationDate) turns the value into a date. For example, 1000 is one
     * second after the epoch.
     */
    private long operationDate;

    public String getAddressFrom() {
        return addressFrom;
    }

    public void setAddressFrom(String addressFrom) {
        this.addressFrom = addressFrom;
    }

    public String getAddressTo() {
        return addressTo;
    }

    public void setAddressTo(String addressTo) {
        this.addressTo = addressTo;
    }

    public double getExpense() {
        return expense;
    }

    public void setExpense(double expense) {
        this.expense = expense;
    }

    public double getIncome() {
        return income;
    }

    public void setIncome(double income) {
        this.income = income;
    }

    public long getMissionId() {
        return missionId;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }

    public long getOperationDate() {
        return operationDate;
    }

    public void setOperationDate(long operationDate) {
        this.operationDate = operationDate;
    }
}
