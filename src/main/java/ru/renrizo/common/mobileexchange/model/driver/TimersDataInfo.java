package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Saved shift timers; the fields are public and set directly.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimersDataInfo {

    /**
     * Public fields map straight to JSON properties, so renaming one changes its wire name.
     */
    public long driverId;
    public int secondsStateOnline;
    public int secondsStateBusy;
    public long timeWork;
    public long timeFreeRest;
    public long timePayRest;
    public String date;
    public long updateTime;
    public long periodWorkId;
}
