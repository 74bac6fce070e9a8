/*
 * Bundles an ordered list of route waypoints with a listener that callers get back through
 * getListener. Waypoints are held as LatLng; setWaypoints replaces the list with converted
 * GeoPoints, and getWaypointsAsString renders them as text for a routing request.
 */
package ru.renrizo.driver.models;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.GeoPoint;

import ru.renrizo.driver.TwoGisRoutingListener;

public class TwoGisRoutingRequest {

    public static final String JSON_FORMAT = "json";
    public static final String URL = "http://catalog.api.2gis.ru/2.0/transport/calculate_directions";

    private List<LatLng> mWaypoints;
    private TwoGisRoutingListener mListener;

    public TwoGisRoutingRequest(List<LatLng> waypoints, TwoGisRoutingListener listener) {
        this.mWaypoints = waypoints;
        this.mListener = listener;
    }

    public List<LatLng> getWaypoints() {
        return mWaypoints;
    }

    /**
     * Builds a fresh list instead of keeping the argument, copying latitude and longitude from
     * each GeoPoint; a null argument throws NullPointerException in the loop.
     */
    public void setWaypoints(List<GeoPoint> points) {
        mWaypoints = new ArrayList<>();
        for (GeoPoint point : points) {
            mWaypoints.add(new LatLng(point.getLatitude(), point.getLongitude()));
        }
    }

    /**
     * Writes each point longitude first, then %20 (an encoded space), then latitude, with commas
     * between points and none at the end; points (55.7, 37.6) and (55.8, 37.5) give
     * 37.6%2055.7,37.5%2055.8. Returns an empty string when the list is null or empty.
     */
    public String getWaypointsAsString() {
        StringBuilder sb = new StringBuilder();

        if (mWaypoints != null) {
            for (int i = 0; i < mWaypoints.size(); i++) {
                LatLng coords = mWaypoints.get(i);
                sb.append(String.valueOf(coords.longitude));
                sb.append("%20");
                sb.append(String.valueOf(coords.latitude));
                if (i < mWaypoints.size() - 1) {
                    sb.append(",");
                }
            }
        }

        return sb.toString();
    }


    public TwoGisRoutingListener getListener() {
        return mListener;
    }
}
