/*
 * Carries the remaining countdown time, formatted "MM:SS", over the event bus.
 */
package ru.renrizo.driver;

public class RemaindTimeEvent {
    private String mTime;

    public String getmTime() {
        return mTime;
    }

    public void setmTime(String mTime) {
        this.mTime = mTime;
    }
}
