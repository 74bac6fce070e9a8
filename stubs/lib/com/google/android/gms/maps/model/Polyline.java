// Stand-in for Google Play Services maps: a line on the map; it keeps its points and draws nothing.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polyline {
    private final List<LatLng> points;

    public Polyline(List<LatLng> points) {
        this.points = points;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    /**
     * Takes nothing off the map here, unlike the library.
     */
    public void remove() {
    }
}
