/*
 * Holds the list of rating items.
 */
package ru.renrizo.common.mobileexchange.model.common;

import java.util.ArrayList;
import java.util.List;

public class DriversRatingsResponse {

    /**
     * Created empty and has no setter, so callers add entries through getRatings.
     */
    private List<RatingItem> ratings = new ArrayList<RatingItem>();

    public List<RatingItem> getRatings() {
        return ratings;
    }

}
