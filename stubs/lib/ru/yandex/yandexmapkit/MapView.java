// Stand-in for Yandex MapKit: the map view (plain, draws no map), inflated from a layout.
package ru.yandex.yandexmapkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class MapView extends RelativeLayout {
    private final MapController mapController;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mapController = new MapController(context);
    }

    public MapController getMapController() {
        return mapController;
    }
}
