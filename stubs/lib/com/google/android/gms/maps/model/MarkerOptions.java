// Stand-in for Google Play Services maps: what a new marker is made from.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    public MarkerOptions position(LatLng latLng) {
        // The position is dropped here; the library keeps it for the new marker.
        return this;
    }
}
