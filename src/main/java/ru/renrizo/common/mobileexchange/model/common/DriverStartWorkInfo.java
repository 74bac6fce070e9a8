/*
 * Jackson-mapped record of one work period of the driver: start and end times, plus the seconds
 * spent working, resting and on paid rest. All values are plain fields with no checks, so nothing
 * ties endWork to startWork or the seconds to the span between them.
 */
package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The driver's work period: startWork and endWork are epoch milliseconds, the timeSec values are seconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DriverStartWorkInfo {

    private long id;
    private long startWork;
    private long endWork;
    /**
     * isFuture maps this field to the JSON property future.
     */
    private boolean future;
    private long timeWorkInFactOfStarting;
    /**
     * Seconds, so 3600 is one hour. To compare with the millisecond span, divide endWork -
     * startWork by 1000; for example, 7200000 ms gives 7200 s.
     */
    private long timeSecWork;
    private long timeSecRest;
    /**
     * Kept apart from timeSecRest; no total of the two is stored.
     */
    private long timeSecPayRest;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getStartWork() {
        return startWork;
    }

    public void setStartWork(long startWork) {
        this.startWork = startWork;
    }

    public long getEndWork() {
        return endWork;
    }

    public void setEndWork(long endWork) {
        this.endWork = endWork;
    }

    public boolean isFuture() {
        return future;
    }

    public void setFuture(boolean future) {
        this.future = future;
    }

    public long getTimeWorkInFactOfStarting() {
        return timeWorkInFactOfStarting;
    }

    public void setTimeWorkInFactOfStarting(long timeWorkInFactOfStarting) {
        this.timeWorkInFactOfStarting = timeWorkInFactOfStarting;
    }

    public long getTimeSecWork() {
        return timeSecWork;
    }

    public void setTimeSecWork(long timeSecWork) {
        this.timeSecWork = timeSecWork;
    }

    public long getTimeSecRest() {
        return timeSecRest;
    }

    public void setTimeSecRest(long timeSecRest) {
        this.timeSecRest = timeSecRest;
    }

    public long getTimeSecPayRest() {
        return timeSecPayRest;
    }

    public void setTimeSecPayRest(long timeSecPayRest) {
        this.timeSecPayRest = timeSecPayRest;
    }
}
