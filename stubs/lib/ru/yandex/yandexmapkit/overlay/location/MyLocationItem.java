// Stand-in for Yandex MapKit: the device position reported by the my-location overlay.
package ru.yandex.yandexmapkit.overlay.location;

import ru.yandex.yandexmapkit.utils.GeoPoint;

public class MyLocationItem {
    private final GeoPoint geoPoint;
    private final float bearing;

    MyLocationItem(GeoPoint geoPoint, float bearing) {
        this.geoPoint = geoPoint;
        this.bearing = bearing;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public float getBearing() {
        return bearing;
    }
}
