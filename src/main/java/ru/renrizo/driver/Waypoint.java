/*
 * Pairs a map position with a flag saying whether a marker goes there; both values stay mutable
 * through setters, and the constructor stores the LatLng without checking it for null.
 */
package ru.renrizo.driver;

import com.google.android.gms.maps.model.LatLng;

public class Waypoint {
    private LatLng mLatLng;
    private boolean mMarker;
    public Waypoint(LatLng latLng, boolean markerOption) {
            mLatLng = latLng;
            mMarker = markerOption;
    }

    public LatLng getLatLng() {
            return mLatLng;
    }

    public boolean isMarker() {
            return mMarker;
    }
    public void setLatLng(LatLng latLng) {
        mLatLng = latLng;
    }
    public void setMarker(boolean marker) {
        mMarker = marker;
    }
}
