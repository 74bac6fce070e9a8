// Stand-in for Yandex MapKit: the my-location overlay; when enabled it passes LocationManager updates to its listeners.
package ru.yandex.yandexmapkit.overlay.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.yandexmapkit.utils.GeoPoint;

public class MyLocationOverlay implements LocationListener {
    private final LocationManager locationManager;
    private final List<OnMyLocationListener> listeners = new ArrayList<OnMyLocationListener>();

    public MyLocationOverlay(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void addMyLocationListener(OnMyLocationListener listener) {
        listeners.add(listener);
    }

    public void setEnabled(boolean enabled) {
        if (enabled) {
            for (String provider : locationManager.getAllProviders()) {
                if (!LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    // Each non-passive provider feeds listeners directly, with no minimum time or
                    // distance.
                    locationManager.requestLocationUpdates(provider, 0, 0, this);
                }
            }
        } else {
            locationManager.removeUpdates(this);
        }
    }

    /**
     * Does nothing here; in MapKit it shows or hides the location mark.
     */
    public void setVisible(boolean visible) {
    }

    @Override
    public void onLocationChanged(Location location) {
        MyLocationItem item = new MyLocationItem(
                new GeoPoint(location.getLatitude(), location.getLongitude()), location.getBearing());
        for (OnMyLocationListener listener : listeners) {
            listener.onMyLocationChange(item);
        }
    }
}
