/*
 * Holds the TimerState that WorkTimer posts on the event bus when it stops or enters paid rest.
 */
package ru.renrizo.driver.salary_driver;

public class WorkTimerChangeState {
    private TimerState state;

    public TimerState getState() {
        return state;
    }

    public void setState(TimerState state) {
        this.state = state;
    }
}
