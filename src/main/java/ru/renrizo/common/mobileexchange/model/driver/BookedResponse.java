/*
 * Jackson-mapped answer that holds two counters and a mission list. The counters arrive as
 * separate numbers and are not derived from the list here.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.MissionInfo;

import java.util.List;

/**
 * Booked missions, with the counts of new ones and of those given to the driver.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BookedResponse {

    /**
     * Primitive int, so a missing count reads as 0.
     */
    private int bookedNew;
    private int bookedToMe;
    /**
     * This list has no initializer, so a body without the property leaves it null, not empty.
     * Check for null before iterating.
     */
    private List<MissionInfo> missions;

    public int getBookedNew() {
        return bookedNew;
    }

    public void setBookedNew(int bookedNew) {
        this.bookedNew = bookedNew;
    }

    public int getBookedToMe() {
        return bookedToMe;
    }

    public void setBookedToMe(int bookedToMe) {
        this.bookedToMe = bookedToMe;
    }

    public List<MissionInfo> getMissions() {
        return missions;
    }

    public void setMissions(List<MissionInfo> missions) {
        this.missions = missions;
    }
}
