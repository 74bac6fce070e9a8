/*
 * Callback that is handed a list of Latlon points through onRoutingComplete.
 */
package ru.renrizo.driver;

import java.util.List;

import ru.renrizo.driver.models.Latlon;

public interface TwoGisRoutingListener {
    public void onRoutingComplete(List<Latlon> latlong);
}
