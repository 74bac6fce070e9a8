/*
 * Single-method callback through which implementers are handed an updated Location.
 */
package ru.renrizo.driver;

import android.location.Location;

public interface ComponentCallBack {
  public void onLocationChanged(Location location);
}
