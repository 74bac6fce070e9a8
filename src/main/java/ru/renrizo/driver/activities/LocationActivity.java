/*
 * Map screen that reports the driver's position over the socket. onCreate takes the socket
 * services from Configuration and sets up the map with the my-location overlay tracking but
 * hidden, with this activity as its listener. Each location change becomes a JSON message holding
 * a "location" object (coordinates, driver id, distance, bearing and state) and a "missionId",
 * which is sent as "driver_location".
 */
package ru.renrizo.driver.activities;

import android.app.Activity;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import ru.renrizo.common.mobileexchange.model.common.MissionInfo;
import ru.renrizo.common.utils.LogUtil;
import ru.renrizo.driver.Configuration;
import ru.renrizo.driver.R;
import ru.renrizo.driver.SocketServices;
import ru.renrizo.driver.utils.StorageUtils;
import ru.yandex.yandexmapkit.MapController;
import ru.yandex.yandexmapkit.MapView;
import ru.yandex.yandexmapkit.OverlayManager;
import ru.yandex.yandexmapkit.overlay.location.MyLocationItem;
import ru.yandex.yandexmapkit.overlay.location.OnMyLocationListener;

public class LocationActivity extends Activity implements
	OnMyLocationListener {
    
    private MapView mMapView;
    private MapController mMapController;
    private OverlayManager mOverlayManager;
    private SocketServices mSocketServices;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_view);
	// Read once at creation; it may be null, which is why the send below is guarded.
	mSocketServices = Configuration.getInstance().getSocketServices();
	initializeYandexMAPS();
	    }
    
    private void initializeYandexMAPS() {
	mMapView = (MapView) findViewById(R.id.map_yandex);
    	mMapController = mMapView.getMapController();
        // The listener is added before tracking is switched on.
        mMapController.getOverlayManager().getMyLocation().addMyLocationListener(this); 
    	mOverlayManager = mMapController.getOverlayManager();
    	mOverlayManager.getMyLocation().setEnabled(true);
    	// Location tracking stays on while the position marker is hidden.
    	mOverlayManager.getMyLocation().setVisible(false);
    	mMapController.getMapRotator().a(true);

	}
    
    @Override
    public void onMyLocationChange(MyLocationItem location)
	   
    {
	   LogUtil.log("RECONNECT background !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
	   double latitude = location.getGeoPoint().getLat();
       double longitude = location.getGeoPoint().getLon();
       
       try{
           JSONObject jsonObjectTotal = new JSONObject();
           JSONObject jsonObjectLocation = new JSONObject();
           
           jsonObjectLocation.put("latitude", latitude);
           jsonObjectLocation.put("longitude", longitude);
           jsonObjectLocation.put("driverId", StorageUtils.getDriverId());
           jsonObjectLocation.put("distance", Configuration
			   .getInstance().getDistance());
           // The bearing is truncated to an int, so 123.7 becomes 123.
           jsonObjectLocation.put("angle", (int) location.getBearing());
           jsonObjectLocation.put("status", Configuration.getInstance().getState());
           
           MissionInfo mission = Configuration.getInstance().getCurrentMissionInfo();
           jsonObjectTotal.put("location", jsonObjectLocation);
           // 0 is sent when no mission is current.
           jsonObjectTotal.put("missionId", mission != null ? mission.getId() : 0);
           
           // Without socket services the update is built and then dropped.
           if(mSocketServices != null){
          	 mSocketServices.sendMessageSocket("driver_location", jsonObjectTotal);
           }           
        }
        catch (JSONException ex){
          // A JSON error is only printed, and no message is sent for this update.
          ex.printStackTrace();
           }	   
    }
}
