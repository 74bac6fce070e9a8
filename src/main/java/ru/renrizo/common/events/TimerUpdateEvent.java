/*
 * Event reporting one timer's state: its id, a count of seconds and an overtime flag. All three
 * are fixed when it is constructed and read through getters.
 */
package ru.renrizo.common.events;

public class TimerUpdateEvent {
    private int timerId;
    private long diffSeconds;
    private boolean overTime;

    public TimerUpdateEvent(int timerId, long diffSeconds, boolean overTime) {
        this.timerId = timerId;
        this.diffSeconds = diffSeconds;
        this.overTime = overTime;
    }

    public int getTimerId() {
        return timerId;
    }

    public long getDiffSeconds() {
        return diffSeconds;
    }

    public boolean isOverTime() {
        return overTime;
    }
}
