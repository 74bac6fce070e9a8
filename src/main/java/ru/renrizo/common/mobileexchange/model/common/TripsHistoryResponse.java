/*
 * Jackson answer with a single history list of MissionInfo, built through the empty constructor
 * and setHistory.
 */
package ru.renrizo.common.mobileexchange.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver's past trips.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TripsHistoryResponse {

    /**
     * Starts empty, so an answer with no history gives an empty list rather than null.
     */
    private List<MissionInfo> history = new ArrayList<MissionInfo>();

    public TripsHistoryResponse() {
    }

    public List<MissionInfo> getHistory() {
        return history;
    }

    public void setHistory(List<MissionInfo> history) {
        this.history = history;
    }
}
