/*
 * Holds the list of nearby driver locations.
 */
package ru.renrizo.common.mobileexchange.model.common;

import java.util.ArrayList;
import java.util.List;

public class DriversAroundResponse {

    /**
     * Created empty and has no setter, so callers fill it through the list that the getter
     * returns.
     */
    private List<ItemLocation> locations = new ArrayList<ItemLocation>();

    public List<ItemLocation> getLocations() {

        return locations;
    }
}
