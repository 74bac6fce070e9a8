// Stand-in for Google Play Services maps: a map marker.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;

    public Marker(GoogleMap map) {
        this.map = map;
    }

    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    /**
     * Moves nothing here, unlike the library's marker.
     */
    public void setPosition(LatLng latLng) {
    }

    public void remove() {
    }
}
