// Stand-in for Google Play Services maps: a source of map tiles.
package com.google.android.gms.maps.model;

/**
 * Declares no getTile here, unlike the library's interface.
 */
public interface TileProvider {
}
