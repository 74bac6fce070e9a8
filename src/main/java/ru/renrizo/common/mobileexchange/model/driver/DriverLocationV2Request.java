/*
 * Driver request that combines an ItemLocation with three shift counters in seconds, so one call
 * reports both the position and the elapsed times. A missing counter reads as 0, and a missing
 * location stays null.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.DriverRequest;
import ru.renrizo.common.mobileexchange.model.common.ItemLocation;

/**
 * Position report with the shift counters in seconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DriverLocationV2Request extends DriverRequest {

    private ItemLocation location;
    /**
     * Seconds as an int. For example, 3600 is one hour and 28800 is an eight-hour shift.
     */
    private int timeWork;
    /**
     * Kept separate from timePayRest. Nothing here requires either value to be less than or equal
     * to the other.
     */
    private int timeRest;
    private int timePayRest;

    public ItemLocation getLocation() {
        return location;
    }

    public void setLocation(ItemLocation location) {
        this.location = location;
    }

    public int getTimeWork() {
        return timeWork;
    }

    public void setTimeWork(int timeWork) {
        this.timeWork = timeWork;
    }

    public int getTimeRest() {
        return timeRest;
    }

    public void setTimeRest(int timeRest) {
        this.timeRest = timeRest;
    }

    public int getTimePayRest() {
        return timePayRest;
    }

    public void setTimePayRest(int timePayRest) {
        this.timePayRest = timePayRest;
    }
}
