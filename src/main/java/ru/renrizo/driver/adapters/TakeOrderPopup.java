/*
 * Builds the map popup shown for a marker, filling it from the MissionInfo set by setMissionInfo.
 * setMissionInfo must be called before the map asks for a window, because getInfoWindow reads info
 * and its driver. The popup shows the pickup address, the straight-line distance from the driver's
 * current location in Configuration to the lat/lon given to the constructor, and the mission
 * driver's name, phone and car details. Each call rebuilds crashLoc from those coordinates, and
 * getCrashLoc exposes it.
 */
package ru.renrizo.driver.adapters;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import ru.renrizo.common.mobileexchange.model.common.DriverInfo;
import ru.renrizo.common.mobileexchange.model.common.MissionInfo;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;

public class TakeOrderPopup implements GoogleMap.InfoWindowAdapter {

    private MissionInfo info;
    private Context context;
    private double lat;
    private  double lon;
    private Location crashLoc;

    public TakeOrderPopup(Context context, double lat, double lon){
        this.context  = context;
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        View v = LayoutInflater.from(context).inflate(R.layout.retake_order_popup, null);
        setText(v, R.id.address, info.getAddressFrom());


        // distanceTo returns metres as a float, and the int cast truncates, so 152.8 m is shown as
        // 152 through the to_place_format string.
        Location curLoc = new Location("driverLoc");
        curLoc.setLatitude(Configuration.getInstance().getCurLocation().getLatitude());
        curLoc.setLongitude(Configuration.getInstance().getCurLocation().getLongitude());

        crashLoc = new Location("to");
        crashLoc.setLatitude(lat);
        crashLoc.setLongitude(lon);

        String distance = String.format(context.getString(R.string.to_place_format),(int) curLoc.distanceTo(crashLoc));
        setText(v, R.id.distance, distance);

        DriverInfo driver = info.getDriverInfo();
        setText(v, R.id.name, driver.getFirstName()+" "+driver.getLastName());
        setText(v, R.id.phone_number, driver.getPhone());
        setText(v, R.id.car, driver.getAutoModel()+" "+driver.getAutoColor());
        setText(v, R.id.car_number, driver.getAutoNumber());

        return v;
    }

    private void setText(View view, int resId, String text) {
        ((TextView)view.findViewById(resId)).setText(text);
    }
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * Returns null until getInfoWindow has run at least once.
     */
    public Location getCrashLoc(){
        return crashLoc;
    }

    public void setMissionInfo(MissionInfo info){
        this.info = info;
    }


}
