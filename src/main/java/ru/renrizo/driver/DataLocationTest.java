/*
 * Holds a fixed sequence of sixteen map points, built once in the constructor, and hands them out
 * whole or one at a time by index.
 */
package ru.renrizo.driver;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DataLocationTest {
    private List<LatLng> mLocation = new ArrayList<>();

    public DataLocationTest(){
      // Arrays.asList gives a fixed-size list, so callers of getLocation can set elements but get
      // UnsupportedOperationException on add or remove.
      mLocation = (Arrays.asList(
            new LatLng(54.961318, 82.846580),
            new LatLng(54.961391, 82.846751),
            new LatLng(54.964890, 82.854090),
            new LatLng(54.970827, 82.862973),
            new LatLng(54.971024, 82.867136),
            new LatLng(54.971443, 82.875118),
            new LatLng(54.972108, 82.887778),
            new LatLng(54.972477, 82.897220),
            new LatLng(54.976344, 82.897048),
          new LatLng(54.980512, 82.896553),
          new LatLng(54.984650, 82.898913),
          new LatLng(54.988072, 82.904749),
          new LatLng(54.992558, 82.912154),
          new LatLng(54.992853, 82.912497),
                new LatLng(54.997851, 82.920265),
                new LatLng(55.008100, 82.935356)));
    }

    public  List<LatLng> getLocation(){
        return mLocation;
    }
    /**
     * key must be 0 to 15, or get throws IndexOutOfBoundsException.
     */
    public LatLng getOneLocation(int key){
        return  mLocation.get(key);
    }

}
