// Stand-in for Yandex MapKit: the map controller.
package ru.yandex.yandexmapkit;

import android.content.Context;

import ru.yandex.yandexmapkit.map.MapRotator;

public class MapController {
    private final OverlayManager overlayManager;
    private final MapRotator mapRotator = new MapRotator();

    MapController(Context context) {
        overlayManager = new OverlayManager(context);
    }

    public OverlayManager getOverlayManager() {
        return overlayManager;
    }

    public MapRotator getMapRotator() {
        return mapRotator;
    }
}
