// Stand-in for Yandex MapKit: a balloon on the map; its view is model, built by inflateView.
package ru.yandex.yandexmapkit.overlay.balloon;

import android.content.Context;
import android.view.ViewGroup;

import ru.yandex.yandexmapkit.utils.GeoPoint;

public class BalloonItem implements Comparable<Object> {
    protected ViewGroup model;

    public BalloonItem(Context context, GeoPoint geoPoint) {
        inflateView(context);
    }

    public void inflateView(Context context) {
    }

    @Override
    public int compareTo(Object another) {
        return 0;
    }
}
