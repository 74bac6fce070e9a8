/*
 * Returns a list of item locations for a search for active drivers.
 */
package ru.renrizo.common.mobileexchange.model.web;

import java.util.ArrayList;
import java.util.List;

import ru.renrizo.common.mobileexchange.model.common.ItemLocation;

public class FindActiveDriversResponse {
    /**
     * Created empty by the constructor, with no setter, so callers fill this list in place through
     * the getter.
     */
    private List<ItemLocation> locations;

    public FindActiveDriversResponse() {
        locations = new ArrayList<>();
    }

    public List<ItemLocation> getLocations() {
        return locations;
    }
}
