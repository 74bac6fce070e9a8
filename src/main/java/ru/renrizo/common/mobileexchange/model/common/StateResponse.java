/*
 * Holds a state string; no setter is shown, so a new instance returns null.
 */
package ru.renrizo.common.mobileexchange.model.common;

public class StateResponse {
    private String state;

    public String getState() {
        return state;
    }
}
