/*
 * Jackson-mapped record of one mission's price parts and trip measures, with the chosen options,
 * the priced services and a billing status code. Nothing here computes totalPrice from the parts;
 * each number is carried as it is given. Numeric fields are primitives, so a property missing from
 * the JSON reads as 0 or false. Both lists start empty.
 */
package ru.renrizo.common.mobileexchange.model.common.rates;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Payment of a mission. billingStatus is set by the app: 2 cash, 1 card.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentInfo {

    /**
     * Money values are doubles, so sums of them can carry binary rounding, as 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private double totalPrice;
    private double expectedPrice;
    private double bonusesAmount;
    /**
     * This flag is held apart from bonusesAmount. The class does not link them, so a non-zero
     * amount can sit beside false.
     */
    private boolean useBonuses;
    private double distanceInFact;
    private int missionTime;
    private int waitingOverFree;
    private double waitingPrice;
    private int pausesCount;
    private int pausesTime;
    private double pausesPrice;
    /**
     * Option ids as boxed Integers, starting empty. A JSON null through setOptions can still make
     * the list null.
     */
    private List<Integer> options = new ArrayList<Integer>();
    /**
     * This list also starts empty. It is separate from options, and nothing here keeps their ids
     * in step.
     */
    private List<ServicePriceInfo> services = new ArrayList<ServicePriceInfo>();
    /**
     * Only 1 and 2 have meanings here. The default 0 stays when nothing sets the field.
     */
    private int billingStatus;

    /**
     * Jackson uses this constructor. It leaves every number at 0 and both lists empty.
     */
    public PaymentInfo() {
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public double getExpectedPrice() {
        return expectedPrice;
    }

    public void setExpectedPrice(double expectedPrice) {
        this.expectedPrice = expectedPrice;
    }

    public double getBonusesAmount() {
        return bonusesAmount;
    }

    public void setBonusesAmount(double bonusesAmount) {
        this.bonusesAmount = bonusesAmount;
    }

    public boolean isUseBonuses() {
        return useBonuses;
    }

    public void setUseBonuses(boolean useBonuses) {
        this.useBonuses = useBonuses;
    }

    public double getDistanceInFact() {
        return distanceInFact;
    }

    public void setDistanceInFact(double distanceInFact) {
        this.distanceInFact = distanceInFact;
    }

    public int getMissionTime() {
        return missionTime;
    }

    public void setMissionTime(int missionTime) {
        this.missionTime = missionTime;
    }

    public int getWaitingOverFree() {
        return waitingOverFree;
    }

    public void setWaitingOverFree(int waitingOverFree) {
        this.waitingOverFree = waitingOverFree;
    }

    public double getWaitingPrice() {
        return waitingPrice;
    }

    public void setWaitingPrice(double waitingPrice) {
        this.waitingPrice = waitingPrice;
    }

    public int getPausesCount() {
        return pausesCount;
    }

    public void setPausesCount(int pausesCount) {
        this.pausesCount = pausesCount;
    }

    public int getPausesTime() {
        return pausesTime;
    }

    public void setPausesTime(int pausesTime) {
        this.pausesTime = pausesTime;
    }

    public double getPausesPrice() {
        return pausesPrice;
    }

    public void setPausesPrice(double pausesPrice) {
        this.pausesPrice = pausesPrice;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this object.
     */
    public List<Integer> getOptions() {
        return options;
    }

    public void setOptions(List<Integer> options) {
        this.options = options;
    }

    /**
     * Also returns the live list, the same as getOptions.
     */
    public List<ServicePriceInfo> getServices() {
        return services;
    }

    public void setServices(List<ServicePriceInfo> services) {
        this.services = services;
    }

    public int getBillingStatus() {
        return billingStatus;
    }

    public void setBillingStatus(int billingStatus) {
        this.billingStatus = billingStatus;
    }
}
