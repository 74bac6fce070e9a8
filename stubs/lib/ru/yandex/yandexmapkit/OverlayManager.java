// Stand-in for Yandex MapKit: the overlay manager, holding the my-location overlay.
package ru.yandex.yandexmapkit;

import android.content.Context;

import ru.yandex.yandexmapkit.overlay.location.MyLocationOverlay;

public class OverlayManager {
    private final MyLocationOverlay myLocation;

    OverlayManager(Context context) {
        myLocation = new MyLocationOverlay(context);
    }

    public MyLocationOverlay getMyLocation() {
        return myLocation;
    }
}
