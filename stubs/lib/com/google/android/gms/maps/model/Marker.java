// Stand-in for Google Play Services maps: a map marker.
package com.google.android.gms.maps.model;

public final class Marker {
    public void setPosition(LatLng latLng) {
    }

    public void remove() {
    }
}
