/*
 * Jackson-mapped answer with two int counters and a MissionInfo history list, the same history
 * shape as TripsHistoryResponse.
 */
package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts of booked missions and the trip history.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SystemConfigurationResponse {

    /**
     * Both counters stay 0 when absent.
     */
    private int bookedNew;
    private int bookedToMe;
    /**
     * Starts empty. The getter returns this live list, so a caller's edits change the response.
     */
    private List<MissionInfo> history = new ArrayList<MissionInfo>();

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

    public List<MissionInfo> getHistory() {
        return history;
    }

    public void setHistory(List<MissionInfo> history) {
        this.history = history;
    }
}
