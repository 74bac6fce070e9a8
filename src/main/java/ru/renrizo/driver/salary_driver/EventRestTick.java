package ru.renrizo.driver.salary_driver;

/**
 * Posted on the event bus per rest tick; min is read as seconds, since listeners divide it by 60.
 */
public class EventRestTick {
    private boolean freeRest;
    private long min;

    public boolean isFreeRest() {
        return freeRest;
    }

    public void setFreeRest(boolean freeRest) {
        this.freeRest = freeRest;
    }

    public long getMin() {
        return min;
    }

    public void setMin(long min) {
        this.min = min;
    }
}
