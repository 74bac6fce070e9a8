/*
 * Carries a list of item locations for a notification about drivers nearby.
 */
package ru.renrizo.common.mobileexchange.model.notifications;

import java.util.ArrayList;
import java.util.List;

import ru.renrizo.common.mobileexchange.model.common.ItemLocation;

public class DriversAroundNotification {

  /**
   * Created empty by the constructor and never replaced, and there is no setter, so callers add
   * entries to the list the getter returns.
   */
  private List<ItemLocation> locations;

  public DriversAroundNotification() {
    locations = new ArrayList<>();
  }

  public List<ItemLocation> getLocations() {
    return locations;
  }
}
