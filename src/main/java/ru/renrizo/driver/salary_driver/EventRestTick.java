package ru.renrizo.driver.salary_driver;

/**
 * Posted on the event bus per rest tick with the seconds of rest so far; listeners divide it by 60.
 */
public class EventRestTick {
    private boolean freeRest;
    private long seconds;

    public boolean isFreeRest() {
        return freeRest;
    }

    public void setFreeRest(boolean freeRest) {
        this.freeRest = freeRest;
    }

    public long getSeconds() {
        return seconds;
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }
}
