// Stand-in for Google Play Services maps: a layer of tiles over the map.
package com.google.android.gms.maps.model;

public final class TileOverlay {
    public void remove() {
    }
}
