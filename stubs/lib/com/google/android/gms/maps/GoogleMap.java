// Stand-in for Google Play Services maps: the map; it lets the calls run and draws nothing.
package com.google.android.gms.maps;

import android.view.View;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;

public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private InfoWindowAdapter infoWindowAdapter;

    public final void setMapType(int type) {
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public final Marker addMarker(MarkerOptions options) {
        return new Marker(this);
    }

    /** Marker.showInfoWindow: the adapter makes the window's view at once, as the library does; it is not drawn. */
    public final void showInfoWindow(Marker marker) {
        if (infoWindowAdapter != null) {
            // getInfoContents is never called here; the library calls it when getInfoWindow gives
            // null.
            infoWindowAdapter.getInfoWindow(marker);
        }
    }

    public final Polyline addPolyline(PolylineOptions options) {
        return new Polyline(options.getPoints());
    }

    public final TileOverlay addTileOverlay(TileOverlayOptions options) {
        return new TileOverlay();
    }

    public final void moveCamera(CameraUpdate update) {
    }
}
