// Stand-in for Google Play Services maps: what a new tile layer is made from.
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
    public TileOverlayOptions tileProvider(TileProvider tileProvider) {
        // The provider is dropped here; the library keeps it and asks it for tiles.
        return this;
    }
}
