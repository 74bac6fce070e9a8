/*
 * Driver request that adds a single ItemLocation to the inherited DriverRequest fields.
 */
package ru.renrizo.common.mobileexchange.model.driver;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import ru.renrizo.common.mobileexchange.model.common.DriverRequest;
import ru.renrizo.common.mobileexchange.model.common.ItemLocation;

/**
 * The driver's position.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DriverLocationRequestPHP extends DriverRequest {

    /**
     * This is a reference, so it stays null unless the JSON or a caller sets it.
     */
    private ItemLocation location;

    public ItemLocation getLocation() {
        return location;
    }

    public void setLocation(ItemLocation location) {
        this.location = location;
    }
}
