/*
 * Two minute counts read from JSON; both stay 0 if the server leaves them out, which cannot be
 * told apart from a real zero.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Waiting times in minutes; a negative freeTimeInFact means the free time is over.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FreeWaitTimeResponse {

    /**
     * Signed, so a value such as -3 comes through as is; check the sign before treating it as a
     * duration.
     */
    private int freeTimeInFact;
    private int howLongWaitInFact;

    public int getFreeTimeInFact() {
        return freeTimeInFact;
    }

    public void setFreeTimeInFact(int freeTimeInFact) {
        this.freeTimeInFact = freeTimeInFact;
    }

    public int getHowLongWaitInFact() {
        return howLongWaitInFact;
    }

    public void setHowLongWaitInFact(int howLongWaitInFact) {
        this.howLongWaitInFact = howLongWaitInFact;
    }
}
